/*
 * native-lib: the values the app keeps out of its Java code. Each comes from a build setting
 * (pom.xml: backend.url, backend.header, crypto.key), by default this machine's backend stand-in.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_egadget_monitoring_base_POS_link(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, BACKEND_URL);
}

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_egadget_monitoring_base_POS_head(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, BACKEND_HEADER);
}

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_egadget_monitoring_utility_Crypto_key(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, CRYPTO_KEY);
}
