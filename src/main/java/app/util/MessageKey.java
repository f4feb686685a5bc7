/*
 * Enum of message keys, each carrying its string key; here only language.
 */
package app.util;

public enum MessageKey {

  LANGUAGE("language");

  private String _message_key = "";

  MessageKey(String key){
    this._message_key = key;
  }

  public String getKey()
  {
    return this._message_key;
  }
}
