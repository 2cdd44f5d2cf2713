// Stand-in for the Zendesk Support SDK's HelpItem (not served here): only named by the tree's
// zendesk/support/guide models, which use no member of it.
package zendesk.support;

public class HelpItem {
}
