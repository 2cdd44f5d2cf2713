// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// who the support requests are filed as.
package zendesk.core;

public interface Identity {
}
