// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// the help centre screen; it opens with the options it was built with and shows them.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class HelpCenterActivity extends Activity {

    static final String EXTRA_CONTACT_US = "contact_us_visible";
    static final String EXTRA_CONVERSATIONS = "conversations_menu";
    static final String EXTRA_COLLAPSED = "categories_collapsed";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        // Shows only the chosen options as text, unlike the SDK's screen, which lists help centre
        // articles; the defaults shown for unset options are this stub's own.
        text.setText("Help Center"
                + "\ncontact us: " + intent.getBooleanExtra(EXTRA_CONTACT_US, true)
                + "\nconversations: " + intent.getBooleanExtra(EXTRA_CONVERSATIONS, true)
                + "\ncategories collapsed: " + intent.getBooleanExtra(EXTRA_COLLAPSED, false));
        setContentView(text);
    }

    public static class Builder {
        private final Intent options = new Intent();

        public Builder withContactUsButtonVisible(boolean visible) {
            options.putExtra(EXTRA_CONTACT_US, visible);
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean show) {
            options.putExtra(EXTRA_CONVERSATIONS, show);
            return this;
        }

        public Builder withCategoriesCollapsed(boolean collapsed) {
            options.putExtra(EXTRA_COLLAPSED, collapsed);
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(options).setClass(context, HelpCenterActivity.class);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
