package zendesk.support.guide;

import java.util.List;

import callback.RequestCallback;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

/**
 * Model side of the help center view: results arrive only through the supplied callbacks, never as
 * return values.
 */
public interface HelpCenterMvp$Model {
    void getSettings(RequestCallback<HelpCenterSettings> requestCallback);

    void search(List<Long> list, List<Long> list2, String str, String[] strArr, RequestCallback<List<SearchArticle>> requestCallback);
}
