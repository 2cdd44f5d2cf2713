/*
 * Loads a shared PID config answer into ShareDetailShowFragment. After the check passes, the data
 * object is parsed into PidShareData and stored as fragment.pidData together with its version and
 * uid. The result is then pushed to the sharer header, the like display, feature visibility, the
 * PID fields and the CLI text. showLikes is static because GooglePollTask also uses it to redraw
 * after a like.
 */
package com.dorrelia.android.AccountManagement;

import android.graphics.Color;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import api.AccountApi;
import api.ResponseParser;
import app.util.LedColorDialogs;
import i.PidShareData;

/**
 * The shared config's answer: who shared it, its description and likes, its settings on the PID
 * and filter pages and as CLI lines.
 */
class PidConfigCallback implements AccountApi.HttpCallback {
    private final ShareDetailShowFragment fragment;
    private final String uid;

    PidConfigCallback(ShareDetailShowFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void onResponse(String response) {
        LedColorDialogs.dismissLoading();
        // A null nickname view is treated like a bad answer: the error toast shows and nothing is
        // filled in.
        if (!ResponseParser.isDataValid(fragment.context, response) || fragment.nickname == null) {
            LedColorDialogs.showToast(fragment.context, fragment.getString(com.dorrelia.android.runcambf.R.string.text_network_error));
            return;
        }
        JSONObject data = ResponseParser.parse(response).optJSONObject("data");
        PidShareData share = PidShareData.parse(data);
        // pidData must be set before showLikes runs, because showLikes reads it back from the
        // fragment.
        fragment.pidData = share;
        fragment.fcVersion = share.getShareInfo().getVersion();
        fragment.fcUid = share.getShareInfo().getUid();
        fragment.nickname.setText(share.nickName);
        fragment.expand_text_view.setText(share.getDescription());
        // Only a headImg starting with "http" is loaded into the sharer's avatar; otherwise the
        // image view is left as it was.
        if (share.headImg.startsWith("http")) {
            ImageLoader.getInstance().displayImage(share.headImg, fragment.sharer_head_img);
        }
        showLikes(fragment);
        fragment.updateFeatureVisibility();
        // The same settings object feeds both the PID controls and the CLI text, so the two views
        // of the config match.
        fragment.applyPidValues(share.getConfig().getSettings());
        fragment.updateCliContent(share.getConfig().getSettings());
    }

    /** The like count, and the heart filled while this user likes the share. */
    static void showLikes(ShareDetailShowFragment fragment) {
        // Only like_num is checked for null; the colour is set on like_status right after.
        if (fragment.like_num == null) return;
        fragment.like_num.setText("" + fragment.pidData.likes);
        // The icon gets a red #FC0019 colour filter while isLiked() is true, and grey #CCCCCC
        // otherwise.
        fragment.like_status.setColorFilter(fragment.pidData.isLiked() ? Color.parseColor("#FC0019") : Color.parseColor("#CCCCCC"));
    }
}
