/*
 * Declares asynchronous loading of help content, delivered by callback.
 */
package zendesk.support.guide;

import java.util.List;

import com.zendesk.service.ZendeskCallback;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    /**
     * Results come back as HelpItem, a broader type than the ArticleItem list below.
     */
    void getArticles(List<Long> list, List<Long> list2, String[] strArr, ZendeskCallback<List<HelpItem>> requestCallback);

    /**
     * Takes the whole SectionItem rather than an id.
     */
    void getArticlesForSection(SectionItem sectionItem, String[] strArr, ZendeskCallback<List<ArticleItem>> requestCallback);
}
