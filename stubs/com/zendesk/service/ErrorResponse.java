// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// what a failed provider call reports.
package com.zendesk.service;

public interface ErrorResponse {

    String getReason();
}
