/*
 * Declares the help center's data operations, which return nothing and deliver settings or search
 * results through the given ZendeskCallback.
 */
package zendesk.support.guide;

import java.util.List;

import com.zendesk.service.ZendeskCallback;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {
    void getSettings(ZendeskCallback<HelpCenterSettings> requestCallback);

    /**
     * Matching articles arrive as a SearchArticle list.
     */
    void search(List<Long> list, List<Long> list2, String str, String[] strArr, ZendeskCallback<List<SearchArticle>> requestCallback);
}
