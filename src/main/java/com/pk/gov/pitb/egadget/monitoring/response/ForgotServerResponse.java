/*
 * A ServerResponse subtype with no fields of its own, so it parses only the common reply fields.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

public class ForgotServerResponse extends ServerResponse {
}
