/*
 * Runs the AI chat screen: questions go out over an SSEClient stream, and the stream's callbacks
 * come back here and are posted onto the main handler. Text chunks are appended to a shared buffer
 * under its lock, and a single redraw is queued at a time. Other event types set ids, errors,
 * lists or cards on the current answer. The first close of the stream ends the answer. Presenter
 * results arrive in handleMessage, keyed by message code, and EventBus events can start a
 * question, load a past conversation or react to a deleted one. The state flag mAnswering gates
 * every step: new questions, suggestion display and all late stream events.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.AIChatDataApater;
import com.zalvano.suzaoimforandroid.mvp.adapter.AIChatFeedbackSuggetTypeAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.SearchSuggestAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIHomeQueryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIWelcomeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SearchSuggestV2Data;
import com.zalvano.suzaoimforandroid.mvp.presenter.AIChatPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatAPIQueryTypeEnum;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AiContentTypeEnum;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.CompareListData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.ESData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.sse.SSEClient;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.voice.WaveView;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseCreateOrderActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.mvp.view.IAIChatView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomBottomSheetDialog;
import com.zalvano.suzaoimforandroid.widget.MarqueeTextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.library.flowlayout.FlowLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The AI assistant's chat: a welcome with suggestions, then each question and its answer, which
 * streams in over SSE. Text arrives first and is shown as Markdown once the answer is done; grade
 * lists ride on the text item, other cards (replacement, enterprise, compare, commodity) follow as
 * items of their own.
 */
public class AIChatFragment extends BaseFragment<AIChatPresenter> implements IAIChatView {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.ll_navbar)
    LinearLayout llNavbar;
    @BindView(R.id.ll_create_aichat)
    LinearLayout llCreateAiChat;
    @BindView(R.id.iv_aichat_more)
    ImageView ivAichatMore;
    @BindView(R.id.et_aichat)
    EditText etAichat;
    @BindView(R.id.btn_aichat_send)
    ImageView btnAichatSend;
    @BindView(R.id.btn_aichat_selector_audio)
    ImageView btnAichatSelectorAudio;
    @BindView(R.id.ll_aichat_input)
    LinearLayout llAichatInput;
    @BindView(R.id.btn_aichat_selector_input)
    ImageView btnAichatSelectorInput;
    @BindView(R.id.ll_aichat_audio)
    LinearLayout llAichatAudio;
    @BindView(R.id.tv_audio_tip)
    TextView tvAudioTip;
    @BindView(R.id.tv_aichat_audio_title)
    TextView tvAiChatAudioTitle;
    @BindView(R.id.ll_audio_tip)
    LinearLayout llAudioTip;
    @BindView(R.id.ll_bottom_chat_box)
    LinearLayout llBottomChatBox;
    @BindView(R.id.waveView)
    WaveView waveView;
    @BindView(R.id.ll_aichat_stop)
    ImageView llAIChatStop;
    @BindView(R.id.btn_aichat_stop)
    ImageView btnAiChatStop;
    @BindView(R.id.ll_aichat_resume)
    ImageView llAIChatResume;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.rl_search_suggest)
    RelativeLayout rlSearchSuggest;
    @BindView(R.id.rv_search_suggest)
    RecyclerView rvSearchSuggest;
    @BindView(R.id.iv_aichat_soc_bottom)
    ImageView ivAIChatSocBottom;
    @BindView(R.id.iv_ad_cjhd)
    ImageView ivChoujiHuodong;
    @BindView(R.id.ll_mq_box)
    LinearLayout llMarqueeBox;
    @BindView(R.id.tv_marquee)
    MarqueeTextView tvMarquee;
    @BindView(R.id.tv_notes_tip)
    TextView tvNotesTip;
    @BindView(R.id.iv_aichat_service)
    ImageView ivAichatService;

    /**
     * The same list instance is handed to mAdapter, so code mutates it in place and then calls a
     * notify method rather than replacing it.
     */
    List<AIChatData> mChatMessageList = new ArrayList<>();
    AIChatDataApater mAdapter;
    /**
     * Only showConversation uses this repository, and it calls it directly instead of going
     * through the presenter.
     */
    AppRepository appRepository;
    SSEClient mSSEClient;
    /**
     * Every SSE callback is re-posted here, so list and view changes happen on the main thread;
     * onDestroy drops whatever is still queued.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Conversation the next question continues; 0 starts a new one (the server answers with its
     * id). mPrevConvId is the newest earlier conversation, from the welcome data.
     */
    int mConvId = 0;
    int mPrevConvId = 0;

    /**
     * The answer being streamed: its item, the text so far and the card items it added. Only the
     * first close of a stream counts, so mAnswering guards finishAnswer.
     */
    boolean mAnswering = false;
    /**
     * Null whenever no answer is streaming; finishAnswer clears it, so redraws that are still
     * queued find null and do nothing.
     */
    AIChatData mCurrentChat;
    /**
     * Written from the SSE callback and read on the main thread; it is also the lock object for
     * both, and it always holds the full answer text received so far.
     */
    final StringBuilder mAnswerBuffer = new StringBuilder();
    /**
     * Card items appended during the current answer; finishAnswer marks each one done and then
     * empties the list.
     */
    final List<AIChatData> mCurrentCards = new ArrayList<>();
    /**
     * True while a text redraw is queued but has not run yet, so a burst of chunks causes one
     * redraw instead of one per chunk.
     */
    boolean mTextRefreshPosted = false;
    /**
     * The last question sent, kept so the resume button can re-send it with the same query type;
     * it is never cleared.
     */
    AIChatData mLastAsk;

    /**
     * Stays empty until presenter reply 115 supplies a token; the hold-to-talk toast depends on
     * whether it is still empty.
     */
    String mVoiceToken = "";
    List<String> mSuggestList = new ArrayList<>();
    SearchSuggestAdapter mSuggestAdapter;

    BottomSheetDialog mFeedBackDialog;
    BottomSheetDialog mJubaoDialog;
    /**
     * Null means the feedback choices have not been fetched; reply 803 sets a list, even an empty
     * one, so the fetch happens once.
     */
    List<MenuItemData> mFBSuggestTypeList = null;
    List<MenuItemData> mJubaoReportSettingList = null;
    /**
     * Dialog title taken from the setting entries of type 3 in reply 803.
     */
    String mFBSuuggestTitle = "";
    /**
     * Name of the one feedback choice picked, or empty when none is.
     */
    String mSuggesType = "";
    String mJubaoReportStr = "";
    /**
     * Kept as fields because setJubaoComfirmState reads the current dialog's text box and button.
     */
    EditText etJubaoContent;
    Button tvJubaoComfirm;

    public static AIChatFragment newInstance() {
        return new AIChatFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aichat, container, false);
    }

    @Override
    public AIChatPresenter obtainPresenter() {
        return new AIChatPresenter(ArtUtils.obtainAppComponentFromContext(requireContext()));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        // The adapter receives getActivity() rather than mContext, and it reads from
        // mChatMessageList directly.
        mAdapter = new AIChatDataApater(getActivity(), mChatMessageList);
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rvMessage.setAdapter(mAdapter);
        // With no item animator, each notifyItemChanged during streaming redraws the row in place
        // instead of animating a change.
        rvMessage.setItemAnimator(null);
        // Only views listed here reach the child-click listener, so any new clickable id in a
        // message layout must be added here and handled in onMessageChildClick.
        mAdapter.addChildClickViewIds(R.id.iv_copy, R.id.ll_like, R.id.ll_diss, R.id.rl_aichat_message_more,
                R.id.rl_aichat_message_reg_enterprise, R.id.rl_aichat_message_reg_enterprise_more,
                R.id.rl_aichat_message_enterprise_more, R.id.ll_compare, R.id.iv_message_resend, R.id.ll_conv_more);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                onMessageChildClick(adapter, view, position);
            }
        });
        // The refresh layout is kept for its layout only; both pull-to-refresh and load-more are
        // turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The jump-to-bottom button shows only while the list can still scroll further
                // down.
                ivAIChatSocBottom.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
            }
        });
        ivAIChatSocBottom.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                scrollToBottom();
            }
        });

        mSuggestAdapter = new SearchSuggestAdapter(mSuggestList);
        rvSearchSuggest.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearchSuggest.setAdapter(mSuggestAdapter);
        mSuggestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tapped suggestion is sent as a typed question, with the text input query type.
                sendAsk(mSuggestList.get(position), AIChatAPIQueryTypeEnum.TextInput.getId());
            }
        });

        etAichat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim();
                // An empty box or an answer in progress clears suggestions; otherwise every edit
                // asks the presenter, and reply 804 fills the list. Clearing the box in sendAsk
                // passes through here and hides them.
                if (StringUtils.isEmpty(query) || mAnswering) {
                    mPresenter.clearSearchSuggestDisposable();
                    hideSearchSuggest();
                } else {
                    mPresenter.getSearchSuggest(Message.obtain(AIChatFragment.this), query);
                }
            }
        });
        etAichat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is consumed; other editor actions fall through
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendAsk(etAichat.getText().toString(), AIChatAPIQueryTypeEnum.TextInput.getId());
                    return true;
                }
                return false;
            }
        });
        btnAichatSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                sendAsk(etAichat.getText().toString(), AIChatAPIQueryTypeEnum.TextInput.getId());
            }
        });
        // One listener serves both stop views, so either one ends the answer the same way.
        OnSingleClickListener stopListener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                stopAnswer();
            }
        };
        llAIChatStop.setOnClickListener(stopListener);
        btnAiChatStop.setOnClickListener(stopListener);
        llAIChatResume.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The resume button hides itself first, and sendAsk may still refuse to send, for
                // example when the user is not logged in.
                llAIChatResume.setVisibility(View.GONE);
                if (mLastAsk != null) {
                    sendAsk(mLastAsk.getQueryContent(), mLastAsk.getQueryType());
                }
            }
        });

        toolbarBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        llCreateAiChat.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                initWelComeData(true, false);
            }
        });
        ivAichatMore.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The history screen needs a login; without one the activity's login flow is shown
                // instead.
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                startActivity(new Intent(mContext, AIChatHistoryActivity.class));
            }
        });
        ivAichatService.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ((BaseActivity) mContext).goWxService("");
            }
        });
        // The ad image and the marquee start hidden; the marquee box appears only when reply 811
        // brings a non-empty list.
        ivChoujiHuodong.setVisibility(View.GONE);
        llMarqueeBox.setVisibility(View.GONE);
        tvNotesTip.setText("内容由AI生成，仅供参考");
        initVoiceInput();

        mSSEClient = new SSEClient();
        mSSEClient.setSSEMessageListener(new SSEClient.SSEConnectSucccesListener() {
            @Override
            public void connectSuccces() {
            }

            @Override
            public void connectClose(int type, String msg) {
                // Close callbacks are posted rather than handled here; a close that arrives after
                // stopAnswer finds mAnswering false and is ignored.
                mMainHandler.post(() -> finishAnswer(type, msg));
            }

            @Override
            public void getData(String type, String msg) {
                // Event types are matched against enum names without regard to case. A text chunk
                // goes into the buffer at once on the calling thread, so no chunk is lost even
                // when redraws are merged.
                if (type.equalsIgnoreCase(AiContentTypeEnum.Text.name())) {
                    synchronized (mAnswerBuffer) {
                        mAnswerBuffer.append(msg);
                    }
                    mMainHandler.post(() -> onAnswerText());
                } else {
                    // Every non-text event is handed over with its payload and handled in arrival
                    // order on the main thread.
                    mMainHandler.post(() -> onAnswerData(type, msg));
                }
            }
        });

        // First start asks for a fresh welcome that may link to the previous conversation, then
        // requests the marquee texts.
        initWelComeData(true, true);
        mPresenter.getMarqueeList(Message.obtain(this));
    }

    /**
     * isNew drops the shown conversation and starts a new one; isShowMore lets the welcome offer
     * the newest earlier conversation. Without isNew only a welcome already shown first is
     * refreshed.
     */
    public void initWelComeData(boolean isNew, boolean isShowMore) {
        // A null position tells the presenter to add the welcome as a new item; 0 tells it to
        // replace the item at the head.
        Integer position = null;
        if (isNew) {
            // A running answer is stopped before the list is cleared, so its late callbacks see
            // mAnswering false and are dropped.
            if (mAnswering) {
                mSSEClient.closeConnect(true);
                finishAnswer(3, "");
            }
            mChatMessageList.clear();
            mConvId = 0;
            llAIChatResume.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else if (!mChatMessageList.isEmpty() && mChatMessageList.get(0).getItemType() == 98) {
            position = 0;
        } else {
            return;
        }
        // The welcome comes back as reply 802, which inserts it or replaces the item at the given
        // position.
        mPresenter.getAIWelcomeData(Message.obtain(this), true, position, isShowMore);
    }

    public void initVoiceToken() {
        mPresenter.getVoiceToken(Message.obtain(this));
    }

    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a question: an empty one, one asked while another is answered, or one from a user who
     * is not logged in is not sent.
     */
    public void sendAsk(String text, int queryType) {
        // The checks run in order: blank text first, then login, then a busy answer, each with its
        // own toast.
        if (text == null || StringUtils.isEmpty(text.trim())) {
            showMessage("请输入您的问题");
            return;
        }
        if (!checkLogin()) {
            ((BaseActivity) mContext).showUMLogin();
            return;
        }
        if (mAnswering) {
            showMessage("请等待当前回答完成");
            return;
        }
        // The trimmed text is both shown in the list and sent.
        String query = text.trim();
        AIChatData ask = new AIChatData();
        ask.setQueryContent(query);
        ask.setQueryType(queryType);
        // The answer type Start marks that nothing has arrived yet; the hasAnswer checks in
        // onAnswerData and finishAnswer compare against it.
        ask.setAnswerType(AiContentTypeEnum.Start.name());
        ask.setHistory(false);
        ask.setIsDone(0);
        // A conversation id is set only when continuing one; a new chat gets its id later from the
        // ConvId event.
        if (mConvId > 0) {
            ask.setConvId(mConvId);
        }
        mChatMessageList.add(ask);
        mCurrentChat = ask;
        mLastAsk = ask;
        // Per-answer state is reset before mAnswering turns true, so the new stream starts from an
        // empty buffer and an empty card list.
        mCurrentCards.clear();
        synchronized (mAnswerBuffer) {
            mAnswerBuffer.setLength(0);
        }
        mAnswering = true;
        // Clearing the box fires the text watcher with empty text, which hides suggestions and
        // cancels the pending suggestion request.
        etAichat.setText("");
        hideSearchSuggest();
        setAnsweringState(true);
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
        // Which botAPI overload is called depends on whether a conversation is being continued.
        if (mConvId > 0) {
            mSSEClient.botAPI(mContext, query, mConvId, queryType);
        } else {
            mSSEClient.botAPI(mContext, query, queryType);
        }
    }

    public void stopAnswer() {
        if (mAnswering) {
            // The answer is finished here directly instead of waiting for the close callback,
            // which later finds mAnswering false.
            mSSEClient.closeConnect(true);
            finishAnswer(3, "");
        }
    }

    /**
     * Coalesces the per-character callbacks into one redraw of the answer item.
     */
    void onAnswerText() {
        // Stops early when no answer is streaming or a redraw is already queued. For example, if
        // 50 chunk posts are waiting, the first one queues a redraw and the next 49 return here;
        // the redraw then reads all 50 chunks from the buffer.
        if (!mAnswering || mCurrentChat == null || mTextRefreshPosted) {
            return;
        }
        mTextRefreshPosted = true;
        mMainHandler.post(() -> {
            // The flag is cleared before the buffer is read, so a chunk arriving after this point
            // queues another redraw.
            mTextRefreshPosted = false;
            if (mCurrentChat == null) {
                return;
            }
            String text;
            synchronized (mAnswerBuffer) {
                text = mAnswerBuffer.toString();
            }
            // The first redraw moves the item from Start to Text, which makes hasAnswer true for
            // later non-text events.
            mCurrentChat.setAnswerType(AiContentTypeEnum.Text.name());
            mCurrentChat.setAnswerContent(text);
            // Only this row is redrawn, found through indexOf.
            notifyChat(mCurrentChat);
        });
    }

    void onAnswerData(String type, String data) {
        if (!mAnswering || mCurrentChat == null) {
            return;
        }
        AIChatData cur = mCurrentChat;
        // The answer counts as started if the item left Start or if the buffer already holds text
        // that has not been drawn yet.
        boolean hasAnswer = !AiContentTypeEnum.Start.name().equalsIgnoreCase(cur.getAnswerType()) || mAnswerBuffer.length() > 0;
        if (type.equalsIgnoreCase(AiContentTypeEnum.ConvId.name())) {
            try {
                // The server's conversation id is adopted for this item and for later questions; a
                // payload that is not a number leaves mConvId unchanged.
                mConvId = Integer.parseInt(data.trim());
                cur.setConvId(mConvId);
            } catch (NumberFormatException ignored) {
            }
        } else if (type.equalsIgnoreCase(AiContentTypeEnum.AnsId.name())) {
            try {
                cur.setAnsId(Integer.parseInt(data.trim()));
            } catch (NumberFormatException ignored) {
            }
        } else if (type.equalsIgnoreCase(AiContentTypeEnum.SYSTEM_ERROR.name())) {
            // An error is shown only when nothing else has arrived; after any text or card it is
            // dropped.
            if (!StringUtils.isEmpty(data) && !hasAnswer) {
                cur.setAnswerType(AiContentTypeEnum.SYSTEM_ERROR.name());
                cur.setAnswerContent(data);
            }
        } else if (type.equalsIgnoreCase(AiContentTypeEnum.List.name()) || type.equalsIgnoreCase(AiContentTypeEnum.REPLACE01.name())) {
            // a grade list rides on the text bubble; without text it is the answer itself
            if (hasAnswer) {
                cur.setLlmContent(data);
            } else {
                cur.setAnswerType(type);
                cur.setAnswerContent(data);
            }
        } else if (type.equalsIgnoreCase(AiContentTypeEnum.REPLACE02.name()) || type.equalsIgnoreCase(AiContentTypeEnum.ENTERPRISE.name())
                || type.equalsIgnoreCase(AiContentTypeEnum.COMPARE.name()) || type.equalsIgnoreCase(AiContentTypeEnum.COMMODITY.name())) {
            // With nothing received yet, the card becomes the question's own item. Otherwise a new
            // item copying the question, query type and ids is appended at the end, for example
            // text followed by COMPARE gives two rows.
            AIChatData card = cur;
            if (hasAnswer) {
                card = new AIChatData();
                card.setQueryContent(cur.getQueryContent());
                card.setQueryType(cur.getQueryType());
                card.setAnsId(cur.getAnsId());
                card.setConvId(cur.getConvId());
                card.setHistory(false);
                card.setIsDone(0);
                mChatMessageList.add(card);
                mCurrentCards.add(card);
            }
            card.setAnswerType(type);
            card.setAnswerContent(data);
        } else if (type.equalsIgnoreCase(AiContentTypeEnum.RECOMMEND.name())) {
            try {
                // The payload is parsed as a JSON array of strings; any parse failure leaves an
                // empty list rather than an old one.
                cur.setRecommendList(JSON.parseArray(data, String.class));
            } catch (Exception e) {
                cur.setRecommendList(new ArrayList<>());
            }
        } else if (type.equalsIgnoreCase(AiContentTypeEnum.Supplement.name())) {
            cur.setSupplement(data);
        }
        // A full refresh is used because a card row may have been appended.
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Ends the answer on the first close: 0 done, 1 closed by the server, 2 error, 3 stopped by the
     * user. An answer that got nothing is offered for resending (2) or left as asked (3).
     */
    void finishAnswer(int type, String msg) {
        // Only the first call for an answer does anything; stop, new chat and close callbacks can
        // all reach here.
        if (!mAnswering) {
            return;
        }
        mAnswering = false;
        // mCurrentChat is cleared before the final write, so redraws still queued return without
        // touching the item.
        AIChatData cur = mCurrentChat;
        mCurrentChat = null;
        if (cur != null) {
            String text;
            synchronized (mAnswerBuffer) {
                text = mAnswerBuffer.toString();
            }
            // The buffer holds the complete answer, so text is written here even if the last
            // queued redraw never ran.
            if (text.length() > 0) {
                cur.setAnswerType(AiContentTypeEnum.Text.name());
                cur.setAnswerContent(text);
            }
            boolean hasAnswer = !AiContentTypeEnum.Start.name().equalsIgnoreCase(cur.getAnswerType());
            // A received answer is done (1). A failed stream with nothing received is -1, which
            // the resend button accepts. Any other ending with nothing received is -2.
            if (hasAnswer) {
                cur.setIsDone(1);
            } else if (type == 2) {
                cur.setIsDone(-1);
            } else {
                cur.setIsDone(-2);
            }
            for (AIChatData card : mCurrentCards) {
                card.setIsDone(1);
            }
        }
        mCurrentCards.clear();
        // Only an error close shows its message; other close types stay silent.
        if (type == 2 && !StringUtils.isEmpty(msg)) {
            showMessage(msg);
        }
        setAnsweringState(false);
        // Resume appears only after a user stop (type 3), even if part of an answer was received;
        // every other ending hides it.
        llAIChatResume.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    void setAnsweringState(boolean answering) {
        btnAichatSend.setVisibility(answering ? View.GONE : View.VISIBLE);
        llAIChatStop.setVisibility(answering ? View.VISIBLE : View.GONE);
        btnAiChatStop.setVisibility(answering ? View.VISIBLE : View.GONE);
    }

    void notifyChat(AIChatData item) {
        // If the item is gone from the list, for example after a new chat cleared it, nothing is
        // redrawn, but the list still scrolls.
        int index = mChatMessageList.indexOf(item);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
        scrollToBottom();
    }

    void scrollToBottom() {
        if (rvMessage != null && !mChatMessageList.isEmpty()) {
            // Posting to the view defers the scroll until after the notify just issued has been
            // processed; an empty list is not scrolled.
            rvMessage.post(new ScrollToBottomRunnable(this));
        }
    }

    void hideSearchSuggest() {
        mSuggestList.clear();
        mSuggestAdapter.notifyDataSetChanged();
        rlSearchSuggest.setVisibility(View.GONE);
    }

    void onMessageChildClick(BaseQuickAdapter adapter, View view, int position) {
        AIChatData item = (AIChatData) adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.iv_copy) {
            // The adapter decides which text of the row is copied.
            Utils.copy(mAdapter.getCopyContent(adapter, position), mContext);
            showMessage("复制成功");
        } else if (id == R.id.ll_like) {
            if (!item.isLike()) {
                // A like is posted only once; reply 801 marks the row liked and not disliked.
                mPresenter.postLikeOrDiss(Message.obtain(this), position, item.getAnsId(), 1, "", "", "");
            }
        } else if (id == R.id.ll_diss) {
            if (!item.isDiss()) {
                // A row already disliked does not open the feedback again.
                showFeedBackDialog(position, item.getAnsId());
            }
        } else if (id == R.id.rl_aichat_message_more) {
            // a list on a text bubble is in llmContent, a list answer in answerContent
            String json = item.getItemType() == 1 ? item.getLlmContent() : item.getAnswerContent();
            Intent intent = new Intent(mContext, AIChatMessageMoreActivity.class);
            intent.putExtra("ESData", JSON.parseObject(json, ESData.class));
            intent.putExtra("QueryContent", item.getQueryContent2Display());
            // The screen is started from the activity, so its result with request code 1987
            // arrives in the activity, not in this fragment.
            requireActivity().startActivityForResult(intent, 1987);
        } else if (id == R.id.rl_aichat_message_reg_enterprise || id == R.id.rl_aichat_message_reg_enterprise_more) {
            startActivity(new Intent(mContext, EnterpriseCreateOrderActivity.class));
        } else if (id == R.id.rl_aichat_message_enterprise_more) {
            Intent intent = new Intent(mContext, AIChatEnterpriseMoreActivity.class);
            intent.putExtra("AnsId", item.getAnsId());
            startActivity(intent);
        } else if (id == R.id.ll_compare) {
            // The grade numbers are joined with " vs ": grades A and B give "A vs B", and for the
            // info text "牌号A vs 牌号B".
            CompareListData compareData = JSONObject.parseObject(item.getAnswerContent(), CompareListData.class);
            Intent intent = new Intent(mContext, PreciseSearchCompareActivity.class);
            intent.putExtra("selectUuid", compareData.getCompareInfo().getCode());
            StringBuilder plastics = new StringBuilder();
            StringBuilder infos = new StringBuilder();
            for (int i = 0; i < compareData.getCompareInfo().getSpInfoList().size(); i++) {
                String no = compareData.getCompareInfo().getSpInfoList().get(i).getpBaseGradeno();
                plastics.append(i > 0 ? " vs " : "").append(no);
                infos.append(i > 0 ? " vs " : "").append("牌号").append(no);
            }
            intent.putExtra("selectPlastic", plastics.toString());
            intent.putExtra("selectPlasticInfo", infos.toString());
            startActivity(intent);
        } else if (id == R.id.iv_message_resend) {
            // Only failed items (-1) are re-sent, and only while no answer runs. The failed row is
            // removed first, so the new question takes its place at the end of the list.
            if (item.getIsDone() == -1 && !mAnswering) {
                mChatMessageList.remove(position);
                mAdapter.notifyDataSetChanged();
                sendAsk(item.getQueryContent(), item.getQueryType());
            }
        } else if (id == R.id.ll_conv_more) {
            // The link opens only when the welcome reported an earlier conversation.
            if (mPrevConvId > 0) {
                Intent intent = new Intent(mContext, AIChatConvLogActivity.class);
                intent.putExtra("ConvId", mPrevConvId);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows a past conversation here, oldest answer first; the next question continues it.
     */
    @SuppressLint("CheckResult")
    public void showConversation(int convId) {
        // A running answer is stopped first, so its stream cannot write into the loaded
        // conversation.
        if (mAnswering) {
            mSSEClient.closeConnect(true);
            finishAnswer(3, "");
        }
        // Only the first page of up to 100 entries is loaded; longer conversations show just
        // those.
        appRepository.getConvLogByPage(convId, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    JSONObject resData = JSON.parseObject(res.string());
                    // Any code other than 101 shows the server's message and leaves the current
                    // list untouched.
                    if (resData.getIntValue("code") != 101) {
                        showMessage(resData.getString("msg"));
                        return;
                    }
                    List<AIChatData> list = new ArrayList<>();
                    JSONObject data = resData.getJSONObject("data");
                    if (data != null && data.containsKey("dataList")) {
                        list = JSON.parseObject(data.getJSONArray("dataList").toString(), new AIChatDataListTypeToken(this).getType());
                    }
                    Collections.reverse(list);
                    for (AIChatData item : list) {
                        // Each loaded item is marked done and as history, and gets the same
                        // supplement value, replacing any supplement it arrived with.
                        item.setIsDone(1);
                        item.setHistory(true);
                        item.setSupplement("ALTEVAN_AICHAT_LOAD_MORE");
                    }
                    mChatMessageList.clear();
                    mChatMessageList.addAll(list);
                    // Setting mConvId makes the next question continue this conversation.
                    mConvId = convId;
                    llAIChatResume.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }, throwable -> showMessage("加载对话失败"));
    }

    @SuppressLint("ClickableViewAccessibility")
    void initVoiceInput() {
        // Voice input starts hidden; the text input row is the default.
        llAichatAudio.setVisibility(View.GONE);
        btnAichatSelectorAudio.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // the mic permission's grant comes back as AUDIO_INIT, which fetches the token
                if (((BaseActivity) mContext).checkAudioPermission()) {
                    initVoiceToken();
                    llAichatInput.setVisibility(View.GONE);
                    llAichatAudio.setVisibility(View.VISIBLE);
                }
            }
        });
        btnAichatSelectorInput.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                llAichatAudio.setVisibility(View.GONE);
                llAichatInput.setVisibility(View.VISIBLE);
            }
        });
        tvAiChatAudioTitle.setText("按住 说话");
        // Returning true consumes the down event, so the matching up or cancel event reaches this
        // listener.
        llAudioTip.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tvAudioTip.setText("松开 结束");
                waveView.start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                waveView.stop();
                tvAudioTip.setText("");
                // no speech recogniser is linked into this build, so nothing is heard
                showMessage(StringUtils.isEmpty(mVoiceToken) ? "语音服务暂不可用" : "未识别到语音内容");
            }
            return true;
        });
    }

    /**
     * Opens the dislike feedback; the choices are fetched on first use (reply 803 calls back).
     */
    public void showFeedBackDialog(int itemPosition, Integer ansId) {
        // On first use the choices are fetched and the method returns; reply 803 fills them and
        // calls this method again with the same position and id.
        if (mFBSuggestTypeList == null) {
            mPresenter.getSuggestSetting(Message.obtain(this), itemPosition, ansId);
            return;
        }
        View view = View.inflate(mContext, R.layout.dialog_aichat_feedback, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        EditText etContent = view.findViewById(R.id.et_content);
        TextView tvComfirm = view.findViewById(R.id.tv_comfirm);
        view.findViewById(R.id.ll_upload).setVisibility(View.GONE);
        tvTitle.setText(mFBSuuggestTitle);
        // The selection is reset on every opening, so a previous pick never carries over.
        mSuggesType = "";
        for (MenuItemData m : mFBSuggestTypeList) {
            m.setChecked(false);
        }
        AIChatFeedbackSuggetTypeAdapter typeAdapter = new AIChatFeedbackSuggetTypeAdapter(mContext, mFBSuggestTypeList);
        rvList.setLayoutManager(new FlowLayoutManager());
        rvList.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View v, int position) {
                // Only one choice is ever selected: tapping the selected one clears it and empties
                // mSuggesType, while tapping another one moves the selection there.
                boolean isChecked = mFBSuggestTypeList.get(position).isChecked();
                for (MenuItemData m : mFBSuggestTypeList) {
                    m.setChecked(false);
                }
                mFBSuggestTypeList.get(position).setChecked(!isChecked);
                mSuggesType = isChecked ? "" : mFBSuggestTypeList.get(position).getName();
                adapter.notifyDataSetChanged();
            }
        });
        // The sheet's height is the screen height minus the status bar and the navigation bar.
        mFeedBackDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight());
        // Neither back nor an outside tap closes it; only close, report or confirm do.
        mFeedBackDialog.setCancelable(false);
        mFeedBackDialog.setCanceledOnTouchOutside(false);
        mFeedBackDialog.setContentView(view);
        // Resize mode keeps the text box visible above the keyboard.
        mFeedBackDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mFeedBackDialog.dismiss();
                // closing still records the dislike
                mPresenter.postLikeOrDiss(Message.obtain(AIChatFragment.this), itemPosition, ansId, 2, "", "", "");
            }
        });
        view.findViewById(R.id.ll_jubao).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mFeedBackDialog.dismiss();
                // Switching to report closes the feedback without posting a dislike.
                showJubaoDialog(ansId);
            }
        });
        tvComfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mFeedBackDialog.dismiss();
                // Confirm posts the dislike with the picked choice, which may be empty, and the
                // trimmed text.
                mPresenter.postLikeOrDiss(Message.obtain(AIChatFragment.this), itemPosition, ansId, 2, mSuggesType, etContent.getText().toString().trim(), "");
            }
        });
        mFeedBackDialog.show();
    }

    /**
     * Opens the report dialog; the reasons are fetched on first use (reply 807 calls back).
     * Confirm is enabled once a reason is picked or text typed.
     */
    public void showJubaoDialog(Integer ansId) {
        // A null or empty list triggers a fetch; reply 807 reopens the dialog only if the fetched
        // list is not empty, so with no reasons no dialog shows.
        if (ObjectUtils.isEmpty(mJubaoReportSettingList)) {
            mPresenter.getReportSetting(Message.obtain(this), ansId);
            return;
        }
        View view = View.inflate(mContext, R.layout.dialog_aichat_jubao, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        etJubaoContent = view.findViewById(R.id.et_content);
        tvJubaoComfirm = view.findViewById(R.id.tv_comfirm);
        mJubaoReportStr = "";
        for (MenuItemData m : mJubaoReportSettingList) {
            m.setChecked(false);
        }
        AIChatFeedbackSuggetTypeAdapter typeAdapter = new AIChatFeedbackSuggetTypeAdapter(mContext, mJubaoReportSettingList);
        rvList.setLayoutManager(new FlowLayoutManager());
        rvList.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View v, int position) {
                boolean isChecked = mJubaoReportSettingList.get(position).isChecked();
                for (MenuItemData m : mJubaoReportSettingList) {
                    m.setChecked(false);
                }
                mJubaoReportSettingList.get(position).setChecked(!isChecked);
                mJubaoReportStr = isChecked ? "" : mJubaoReportSettingList.get(position).getName();
                setJubaoComfirmState();
                adapter.notifyDataSetChanged();
            }
        });
        mJubaoDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight());
        mJubaoDialog.setCancelable(false);
        mJubaoDialog.setCanceledOnTouchOutside(false);
        mJubaoDialog.setContentView(view);
        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mJubaoDialog.dismiss();
            }
        });
        // Setting a click listener makes the button clickable, so setJubaoComfirmState must run
        // after this line to disable it again.
        tvJubaoComfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mJubaoDialog.dismiss();
                mPresenter.postLikeOrDissToJubao(Message.obtain(AIChatFragment.this), ansId, mJubaoReportStr, etJubaoContent.getText().toString().trim());
            }
        });
        etJubaoContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setJubaoComfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A fresh dialog starts with no reason and no text, so confirm starts disabled.
        setJubaoComfirmState();
        mJubaoDialog.show();
    }

    void setJubaoComfirmState() {
        // Enabled when a reason is picked or trimmed text is present; when disabled the button is
        // only made unclickable and greyed out.
        boolean enabled = !StringUtils.isEmpty(mJubaoReportStr) || !StringUtils.isEmpty(etJubaoContent.getText().toString().trim());
        tvJubaoComfirm.setClickable(enabled);
        tvJubaoComfirm.setBackground(ContextCompat.getDrawable(mContext, enabled ? R.drawable.shape_btn_theme : R.drawable.shape_btn_theme_un));
        tvJubaoComfirm.setTextColor(Color.parseColor(enabled ? "#ffffff" : "#999999"));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void showCLoading(String msg) {
        ((BaseActivity) mContext).showBaseLoading(msg);
    }

    @Override
    public void hideCLoading() {
        ((BaseActivity) mContext).hideBaseLoading();
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Replies that arrive after the fragment is detached are ignored.
        if (!isAdded()) {
            return;
        }
        if (message.what == 115) {
            mVoiceToken = String.valueOf(message.obj);
        } else if (message.what == 801) {
            // Operate type 1 marks the row liked; any other value marks it disliked. The position
            // is checked against the list, which may have changed while the request ran.
            int operateType = message.getData().getInt("operateType");
            if (message.getData().containsKey("itemPosition")) {
                int itemPosition = message.getData().getInt("itemPosition");
                if (itemPosition >= 0 && itemPosition < mChatMessageList.size()) {
                    mChatMessageList.get(itemPosition).setIsLike(operateType == 1);
                    mChatMessageList.get(itemPosition).setIsDiss(operateType != 1);
                    mAdapter.notifyItemChanged(itemPosition);
                }
            }
            if (mFeedBackDialog != null) {
                mFeedBackDialog.dismiss();
                mFeedBackDialog = null;
            }
        } else if (message.what == 802) {
            AIWelcomeData data = (AIWelcomeData) message.getData().getSerializable("AIWelcomeData");
            int position = message.getData().getInt("ItemPosition", -1);
            if (data == null) {
                return;
            }
            // The welcome item stores the whole welcome data as JSON and is marked done at once.
            mPrevConvId = data.getPrevConvId();
            AIChatData welcome = new AIChatData();
            welcome.setAnswerType(AiContentTypeEnum.WelCome.name());
            welcome.setAnswerContent(JSON.toJSONString(data));
            welcome.setIsDone(1);
            // A valid position replaces that item; otherwise the welcome goes to the head, unless
            // the head already has type 98.
            if (position >= 0 && position < mChatMessageList.size()) {
                mChatMessageList.set(position, welcome);
            } else if (mChatMessageList.isEmpty() || mChatMessageList.get(0).getItemType() != 98) {
                mChatMessageList.add(0, welcome);
            }
            mAdapter.notifyDataSetChanged();
        } else if (message.what == 803) {
            // Entries of type 2 become choices and type 3 sets the title; the list is assigned
            // even when empty, so it is not fetched again.
            mFBSuggestTypeList = new ArrayList<>();
            List<AIHomeQueryData> settingList = (List<AIHomeQueryData>) message.getData().getSerializable("SuggestSetting");
            if (!ObjectUtils.isEmpty(settingList)) {
                for (AIHomeQueryData item : settingList) {
                    if (item.getType() == 2) {
                        mFBSuggestTypeList.add(new MenuItemData(item.getContent(), false));
                    } else if (item.getType() == 3) {
                        mFBSuuggestTitle = item.getContent();
                    }
                }
            }
            int ansId = message.getData().getInt("AnsId");
            // An id of 0 or less is passed on as null.
            showFeedBackDialog(message.getData().getInt("ItemPosition"), ansId > 0 ? ansId : null);
        } else if (message.what == 804) {
            SearchSuggestV2Data data = (SearchSuggestV2Data) message.getData().getSerializable("SearchSuggest");
            mSuggestList.clear();
            if (data != null && data.getSuggestList() != null) {
                mSuggestList.addAll(data.getSuggestList());
            }
            mSuggestAdapter.notifyDataSetChanged();
            // A reply that arrives late, after sending or after the box was cleared, is stored but
            // kept hidden.
            boolean show = !mSuggestList.isEmpty() && !mAnswering && !StringUtils.isEmpty(etAichat.getText().toString().trim());
            rlSearchSuggest.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (message.what == 807) {
            mJubaoReportSettingList = new ArrayList<>();
            List<AIHomeQueryData> settingList = (List<AIHomeQueryData>) message.getData().getSerializable("ReportSetting");
            if (!ObjectUtils.isEmpty(settingList)) {
                for (AIHomeQueryData item : settingList) {
                    mJubaoReportSettingList.add(new MenuItemData(item.getContent(), false));
                }
            }
            int ansId = message.getData().getInt("AnsId");
            // An empty reason list leaves the dialog closed; the next report tap fetches again.
            if (!mJubaoReportSettingList.isEmpty()) {
                showJubaoDialog(ansId > 0 ? ansId : null);
            }
        } else if (message.what == 808) {
            if (mJubaoDialog != null) {
                mJubaoDialog.dismiss();
                mJubaoDialog = null;
            }
        } else if (message.what == 811) {
            List<String> marquee = (List<String>) message.getData().getSerializable("MarqueeList");
            if (!ObjectUtils.isEmpty(marquee)) {
                StringBuilder sb = new StringBuilder();
                for (String s : marquee) {
                    // Texts are joined with eight spaces; trim drops the trailing gap after the
                    // last text.
                    sb.append(s).append("        ");
                }
                tvMarquee.setText(sb.toString().trim());
                llMarqueeBox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainThread(MessageEvent event) {
        if (event.getFlag().equalsIgnoreCase("SEND_AICHAT_ASK")) {
            int queryType = AIChatAPIQueryTypeEnum.TextInput.getId();
            try {
                // The tag carries the query type; a missing or non-numeric tag falls back to text
                // input.
                queryType = Integer.parseInt(event.getTag());
            } catch (NumberFormatException ignored) {
            }
            sendAsk(String.valueOf(event.getObject()), queryType);
        } else if (event.getFlag().equalsIgnoreCase("AIChat_Show_History")) {
            showConversation((Integer) event.getObject());
        } else if (event.getFlag().equalsIgnoreCase("Del_Conv_Hitory")) {
            int convId = (Integer) event.getObject();
            // If the deleted conversation is the one shown, or the id is 0 or less, a new chat
            // starts; otherwise the chat stays and only a leading welcome is fetched again.
            if (convId <= 0 || convId == mConvId) {
                initWelComeData(true, false);
            } else {
                initWelComeData(false, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The stream is closed only while an answer runs, and the listener is detached so later
        // callbacks reach nothing here.
        if (mSSEClient != null) {
            if (mAnswering) {
                mSSEClient.closeConnect(true);
            }
            mSSEClient.setSSEMessageListener(null);
        }
        mAnswering = false;
        // Posts that are still queued, such as redraws and finishes, are dropped so they cannot
        // touch views after destruction.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
