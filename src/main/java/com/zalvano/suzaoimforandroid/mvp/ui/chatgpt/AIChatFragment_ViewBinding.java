/*
 * Connects the AIChatFragment's view fields to the views in a root view, and later clears them,
 * through ButterKnife's Unbinder. The constructor looks up each id under the source view and
 * writes the typed view into the fragment's matching field, so the fragment can use those fields
 * only after this object exists. unbind does the reverse: it nulls the same fields and drops the
 * held fragment, and any further unbind call throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.voice.WaveView;
import com.zalvano.suzaoimforandroid.widget.MarqueeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AIChatFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled. It is kept until unbind so those fields can be nulled, and
     * setting it to null there marks the binding as cleared.
     */
    private AIChatFragment target;

    /**
     * There is no one-argument constructor here, so the caller must always supply the root view to
     * search.
     */
    @UiThread
    public AIChatFragment_ViewBinding(AIChatFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing under source or the view found is not of the
        // given class, and the quoted field name goes into that error. So a layout change that
        // drops or retypes one of these views fails here, at bind time, rather than later as a
        // null field.
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
        target.llNavbar = Utils.findRequiredViewAsType(source, R.id.ll_navbar, "field 'llNavbar'", LinearLayout.class);
        target.llCreateAiChat = Utils.findRequiredViewAsType(source, R.id.ll_create_aichat, "field 'llCreateAiChat'", LinearLayout.class);
        target.ivAichatMore = Utils.findRequiredViewAsType(source, R.id.iv_aichat_more, "field 'ivAichatMore'", ImageView.class);
        target.etAichat = Utils.findRequiredViewAsType(source, R.id.et_aichat, "field 'etAichat'", EditText.class);
        target.btnAichatSend = Utils.findRequiredViewAsType(source, R.id.btn_aichat_send, "field 'btnAichatSend'", ImageView.class);
        target.btnAichatSelectorAudio = Utils.findRequiredViewAsType(source, R.id.btn_aichat_selector_audio, "field 'btnAichatSelectorAudio'", ImageView.class);
        target.llAichatInput = Utils.findRequiredViewAsType(source, R.id.ll_aichat_input, "field 'llAichatInput'", LinearLayout.class);
        target.btnAichatSelectorInput = Utils.findRequiredViewAsType(source, R.id.btn_aichat_selector_input, "field 'btnAichatSelectorInput'", ImageView.class);
        target.llAichatAudio = Utils.findRequiredViewAsType(source, R.id.ll_aichat_audio, "field 'llAichatAudio'", LinearLayout.class);
        target.tvAudioTip = Utils.findRequiredViewAsType(source, R.id.tv_audio_tip, "field 'tvAudioTip'", TextView.class);
        target.tvAiChatAudioTitle = Utils.findRequiredViewAsType(source, R.id.tv_aichat_audio_title, "field 'tvAiChatAudioTitle'", TextView.class);
        target.llAudioTip = Utils.findRequiredViewAsType(source, R.id.ll_audio_tip, "field 'llAudioTip'", LinearLayout.class);
        target.llBottomChatBox = Utils.findRequiredViewAsType(source, R.id.ll_bottom_chat_box, "field 'llBottomChatBox'", LinearLayout.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
        // The ll_aichat_stop and ll_aichat_resume ids are bound as ImageView, so whatever those
        // ids hold in the layout must be an ImageView or a subclass of it.
        target.llAIChatStop = Utils.findRequiredViewAsType(source, R.id.ll_aichat_stop, "field 'llAIChatStop'", ImageView.class);
        target.btnAiChatStop = Utils.findRequiredViewAsType(source, R.id.btn_aichat_stop, "field 'btnAiChatStop'", ImageView.class);
        target.llAIChatResume = Utils.findRequiredViewAsType(source, R.id.ll_aichat_resume, "field 'llAIChatResume'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
        target.rlSearchSuggest = Utils.findRequiredViewAsType(source, R.id.rl_search_suggest, "field 'rlSearchSuggest'", RelativeLayout.class);
        target.rvSearchSuggest = Utils.findRequiredViewAsType(source, R.id.rv_search_suggest, "field 'rvSearchSuggest'", RecyclerView.class);
        target.ivAIChatSocBottom = Utils.findRequiredViewAsType(source, R.id.iv_aichat_soc_bottom, "field 'ivAIChatSocBottom'", ImageView.class);
        target.ivChoujiHuodong = Utils.findRequiredViewAsType(source, R.id.iv_ad_cjhd, "field 'ivChoujiHuodong'", ImageView.class);
        target.llMarqueeBox = Utils.findRequiredViewAsType(source, R.id.ll_mq_box, "field 'llMarqueeBox'", LinearLayout.class);
        target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", MarqueeTextView.class);
        target.tvNotesTip = Utils.findRequiredViewAsType(source, R.id.tv_notes_tip, "field 'tvNotesTip'", TextView.class);
        target.ivAichatService = Utils.findRequiredViewAsType(source, R.id.iv_aichat_service, "field 'ivAichatService'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIChatFragment target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field that the constructor set, in the same order. A field added to the
        // constructor needs a matching line here, or it keeps pointing at the old view.
        target.toolbarBack = null;
        target.llNavbar = null;
        target.llCreateAiChat = null;
        target.ivAichatMore = null;
        target.etAichat = null;
        target.btnAichatSend = null;
        target.btnAichatSelectorAudio = null;
        target.llAichatInput = null;
        target.btnAichatSelectorInput = null;
        target.llAichatAudio = null;
        target.tvAudioTip = null;
        target.tvAiChatAudioTitle = null;
        target.llAudioTip = null;
        target.llBottomChatBox = null;
        target.waveView = null;
        target.llAIChatStop = null;
        target.btnAiChatStop = null;
        target.llAIChatResume = null;
        target.refreshLayout = null;
        target.rvMessage = null;
        target.rlSearchSuggest = null;
        target.rvSearchSuggest = null;
        target.ivAIChatSocBottom = null;
        target.ivChoujiHuodong = null;
        target.llMarqueeBox = null;
        target.tvMarquee = null;
        target.tvNotesTip = null;
        target.ivAichatService = null;
    }
}
