/*
 * Renders an AI chat conversation in a RecyclerView. Each AIChatData row is bound to one of twelve
 * registered item types, and convert branches on that type. It parses the row's JSON answer text
 * with fastjson into welcome, LLM, search-result, enterprise, comparison or commodity data, and
 * builds nested list adapters. Binding writes parsed ids and states back into the row object, and
 * turns taps into EventBus MessageEvents plus Sensors tracking calls. Welcome-card state lives in
 * an MMKV store and in two adapter fields shared across binds. LaTeX in finished answers is
 * rewritten to $$ form by converLatexStr before Markwon renders it, and getCopyContent gathers a
 * row's visible text.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIChatQueryReplaceBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIWelcomeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AnsLinesBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CommodityData;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.AIChatEnterpriseListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.ReplaceCompareActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatAPIQueryTypeEnum;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AiContentTypeEnum;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.CompareListData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.ESData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.EnterpriseData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.EnterpriseListData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.LLMData;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.ChildRecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;
import com.umeng.umcrash.UMCrash;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.SoftBreakAddsNewLinePlugin;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.ext.latex.JLatexMathTheme;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;
import io.noties.markwon.linkify.LinkifyPlugin;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import ru.noties.jlatexmath.JLatexMathDrawable;

/**
 * Type codes used by convert: 0 shows the query with loading and resend states, 1 to 7 are answer
 * cards that end at a shared like/dislike tool row, 99 is a plain-text answer, 98 the welcome
 * card, 97 a layout with nothing bound, and 96 a supplement form. A new type needs both an
 * addItemType call in the constructor and a branch in convert.
 */
public class AIChatDataApater extends BaseMultiItemQuickAdapter<AIChatData, BaseViewHolder> {

    /**
     * Must be a BaseActivity, because the welcome branch casts it to call checkLogin; it is also
     * used to start activities and to build every nested adapter and layout manager.
     */
    private Context mContext;
    /**
     * One Markwon instance is built in the constructor and reused for every row, so the plugin
     * setup, including the LaTeX thread pool, happens once per adapter.
     */
    Markwon markwon;

    /**
     * Typing state is shared by all welcome binds. An empty fullText means the typing animation
     * has not run for the current welcome title. convert clears it when the title changes and
     * fills it when the animation starts, so later rebinds show the whole title at once.
     * currentIndex counts the characters already shown.
     */
    private String fullText = ""; // 需要显示的完整文字
    private int currentIndex = 0; // 当前字符的索引
    /**
     * Main-looper handler that drives the typing ticks, so every text update of the animation runs
     * on the UI thread.
     */
    private Handler steHandler = new Handler(Looper.getMainLooper());
    Disposable autoTextDisposable;

    /**
     * Registers a layout per item type and builds the shared Markwon renderer; dataList becomes
     * the backing list through the base constructor.
     */
    public AIChatDataApater(Context context, List<AIChatData> dataList) {
        super(dataList);
        this.mContext = context;
        //绑定不同消息类型（请求、回复） ItemType
        addItemType(0, R.layout.item_aichat_message_start);
        addItemType(1, R.layout.item_aichat_message_text);
        addItemType(2, R.layout.item_aichat_message_list_plastic);
        addItemType(3, R.layout.item_aichat_message_enterprise);
        addItemType(4, R.layout.item_aichat_message_compare);
        addItemType(5, R.layout.item_aichat_message_commodity);
        addItemType(6, R.layout.item_aichat_message_replace01);
        addItemType(7, R.layout.item_aichat_message_replace02);
        // Type 99 reuses the type 1 layout, but convert binds it as plain text and hides its tool,
        // more and replace-more rows instead of parsing JSON.
        addItemType(99, R.layout.item_aichat_message_text);
        addItemType(98, R.layout.item_aichat_message_welcome);
        addItemType(97, R.layout.item_aichat_message_clear_llm_content);
        addItemType(96, R.layout.item_aichat_message_supplement);

        // Plugins in order are: a theme with a link colour and no underline, HTML tags, single
        // line breaks kept as new lines, bare web URLs turned into links, the inline parser, and
        // LaTeX drawn at a 15dp text size. The inline parser is registered because the LaTeX
        // plugin's inline mode depends on it.
        markwon = Markwon.builder(mContext)
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                        builder
                                .linkColor(Color.parseColor("#4141EB"))
                                .isLinkUnderlined(false);
                    }
                })
                .usePlugin(HtmlPlugin.create())
                .usePlugin(SoftBreakAddsNewLinePlugin.create())
                .usePlugin(LinkifyPlugin.create(Linkify.WEB_URLS))
                .usePlugin(MarkwonInlineParserPlugin.create())
                .usePlugin(JLatexMathPlugin.create(ConvertUtils.dp2px(15f), new JLatexMathPlugin.BuilderConfigure() {
                    @Override
                    public void configureBuilder(@NonNull JLatexMathPlugin.Builder builder) {
                        // Inline formulas, legacy block syntax and blocks are all enabled.
                        // converLatexStr hands Markwon only $$ delimiters, which these modes
                        // parse.
                        builder.inlinesEnabled(true);
                        builder.blocksLegacy(true);
                        builder.blocksEnabled(true);
                        // Formula drawables are built on a cached thread pool, so rendering LaTeX
                        // images for a long answer does not run on the UI thread.
                        builder.executorService(Executors.newCachedThreadPool());
                        // Block formulas are scaled to fit the canvas and centred. Inline, block
                        // and general padding all add 15dp below a formula only, with left, top
                        // and right set to 0.
                        builder.theme().blockFitCanvas(true);
                        builder.theme().blockHorizontalAlignment(JLatexMathDrawable.ALIGN_CENTER);
                        builder.theme().inlinePadding(JLatexMathTheme.Padding.of(0, 0, 0, ConvertUtils.dp2px(15f)));
                        builder.theme().blockPadding(JLatexMathTheme.Padding.of(0, 0, 0, ConvertUtils.dp2px(15f)));
                        builder.theme().padding(JLatexMathTheme.Padding.of(0, 0, 0, ConvertUtils.dp2px(15f)));
                    }
                }))
                .build();
    }

    /**
     * Animates fullText into tv_welcome_title one character per tick. The first tick is posted at
     * once and each later one 150 ms after the previous, and tv_welcome_title_gb is made invisible
     * at the end. Example: a 3-character title shows 1, 2 and 3 characters at about 0, 150 and 300
     * ms, and the second view hides on the third tick. The caller sets fullText and resets
     * currentIndex first, because the ticks read those fields rather than parameters.
     */
    private void startTypingEffect(TextView tv_welcome_title, TextView tv_welcome_title_gb) {
        Runnable typingTask = new Runnable() {
            @Override
            public void run() {
                // A null title view stops the ticks without hiding tv_welcome_title_gb.
                if (tv_welcome_title != null) {
                    if (currentIndex < fullText.length()) {
                        tv_welcome_title.setText(fullText.substring(0, currentIndex + 1));
                        currentIndex++;
                        // Rescheduling only while characters remain ends the chain after the last
                        // one. Both else branches hide tv_welcome_title_gb, the outer one covering
                        // an index that is already at the end, as for an empty fullText.
                        if (currentIndex < fullText.length()) {
                            steHandler.postDelayed(this, 150); // 延迟150毫秒
                        } else {
                            tv_welcome_title_gb.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tv_welcome_title_gb.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        steHandler.post(typingTask);
    }


    /**
     * Picks a welcome card background from five drawables by cycling a colour index stored in
     * MMKV. The index advances by one, wrapping from 4 to 0, only when a different non-empty title
     * was stored before; the same title or an empty stored title keeps it. Example: stored "A"
     * with index 4, called with "B", gives index 0 and the red shape, and calling again with "B"
     * keeps 0. Every call writes the title and index back.
     */
    public int getWelcomeDrawable(String title) {
        MMKV settingsDate = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        String titleVS = settingsDate.decodeString("WelcomeVs", "");
        int colorIndex = settingsDate.decodeInt("WelcomeVsColorIndex", 0);
        // The empty if-body leaves colorIndex as stored. The comparison ignores case, so "Hello"
        // and "hello" count as the same title.
        if (StringUtils.isEmpty(titleVS) || titleVS.equalsIgnoreCase(title)) {
        } else {
            if (colorIndex < 4) {
                colorIndex++;
            } else {
                colorIndex = 0;
            }
        }
        settingsDate.encode("WelcomeVs", title);
        settingsDate.encode("WelcomeVsColorIndex", colorIndex);
        int chatWelcomeBg = 0;
        // A stored index outside 0 to 4 falls through the default label into case 0, so the red
        // shape is the fallback.
        switch (colorIndex) {
            default:
            case 0:
                chatWelcomeBg = R.drawable.shape_welcome_box_red;
                break;
            case 1:
                chatWelcomeBg = R.drawable.shape_welcome_box_blue_1;
                break;
            case 2:
                chatWelcomeBg = R.drawable.shape_welcome_box_green;
                break;
            case 3:
                chatWelcomeBg = R.drawable.shape_welcome_box_orange;
                break;
            case 4:
                chatWelcomeBg = R.drawable.shape_welcome_box_blue_2;
                break;
        }
        return chatWelcomeBg;
    }

    /**
     * Binds one row by its item type. The welcome card (98), the empty type 97 and the supplement
     * form (96) are handled first; every other type shows the query text and then splits on the
     * holder's view type. Several branches write ansId, convId, isDone or supplementName back into
     * chatData, so binding changes the model. Types 4, 5 and 6 return early on a null parse, which
     * skips the bottom-margin step at the end.
     */
    @Override
    protected void convert(BaseViewHolder holder, AIChatData chatData) {
        if (chatData.getItemType() == 98) {
            // answerContent of a welcome row holds an AIWelcomeData JSON object; a null parse
            // makes the getTitle call below throw, as nothing here checks it.
            AIWelcomeData data = JSON.parseObject(chatData.getAnswerContent(), AIWelcomeData.class);
            MMKV settingsDate = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
            // SP_WELCOME_SHOW_AD holds 0, 1 or 2 in this code. It is 0 after a title change, 1
            // once a bind has run in text mode, and 2 after the user closes the ad banner.
            int showAd = settingsDate.getInt("SP_WELCOME_SHOW_AD", 0);
            String lastWelcomeTitle = settingsDate.decodeString("SP_WELCOME_TITLE_VS", "");
            // A new welcome title resets the card. fullText is cleared so the typing animation
            // runs again, and the ad state returns to 0 so the first bind for that title shows
            // text, not the banner.
            if (!lastWelcomeTitle.equalsIgnoreCase(data.getTitle())) {
                fullText = "";
                showAd = 0;
                settingsDate.encode("SP_WELCOME_SHOW_AD", 0);
                settingsDate.encode("SP_WELCOME_TITLE_VS", data.getTitle());
            }
            // Text mode is chosen when the user is not logged in, the ad state is 0, or there are
            // no ads. It writes 1 in every text-mode case, so the next bind with a login and ads
            // shows the banner. Example: the first bind after a new title shows text and stores 1,
            // and a rebind then takes the ad branch. A closed banner (2) returns to 1 whenever a
            // bind runs in text mode, for example while logged out.
            if (!((BaseActivity) mContext).checkLogin() || showAd == 0 || ObjectUtils.isEmpty(data.getAdList())) {
                holder.setGone(R.id.rl_welcome_ad, true);
                settingsDate.encode("SP_WELCOME_SHOW_AD", 1);

                if (!StringUtils.isEmpty(data.getTitle())) {
                    holder.setGone(R.id.ll_welcome_title, false);
                    // An empty fullText means the animation has not yet run for this title, so it
                    // starts now. Otherwise the full title is set directly and the second view is
                    // hidden, which keeps a rebind from replaying the animation.
                    if (StringUtils.isEmpty(fullText)) {
                        currentIndex = 0;
                        fullText = data.getTitle();
                        startTypingEffect(holder.getView(R.id.tv_welcome_title), holder.getView(R.id.tv_welcome_title_gb));

                        // This runs before the first tick because startTypingEffect posts its
                        // runnable rather than running it. The second view is therefore visible
                        // while typing and is hidden by the last tick.
                        holder.setVisible(R.id.tv_welcome_title_gb, true);
                    } else {
                        holder.setText(R.id.tv_welcome_title, data.getTitle());
                        holder.setVisible(R.id.tv_welcome_title_gb, false);
                    }
                } else {
                    // The body hidden here for an empty title is made visible again by the next
                    // step when greetings are present.
                    holder.setGone(R.id.ll_message_body, true);
                }
                if (!StringUtils.isEmpty(data.getGreetings())) {
                    holder.setText(R.id.tv_answer_content, data.getGreetings());
                    holder.setGone(R.id.ll_message_body, false);
                    // With no rgbaStr, the background comes from getWelcomeDrawable keyed on the
                    // greetings text, so the colour changes only when the greetings change.
                    if (StringUtils.isEmpty(data.getRgbaStr())) {
                        holder.setBackgroundResource(R.id.ll_message_body, getWelcomeDrawable(data.getGreetings()));
                    } else {
                        // rgbaStr is two "r,g,b,a" groups joined by "-", with integer channels and
                        // a fractional alpha. Example: "255,0,0,1-0,0,255,0.5" gives a left colour
                        // of argb(255,255,0,0) and a right colour of argb(127,0,0,255). These are
                        // drawn as a left-to-right linear gradient with 15dp corners. A string
                        // without "-" or with fewer than four values throws, and this branch does
                        // not catch it.
                        String rgbaStrLeft = data.getRgbaStr().split("-")[0];
                        String[] highRGBA = rgbaStrLeft.split(",");
                        int highR = Integer.parseInt(highRGBA[0]);
                        int highG = Integer.parseInt(highRGBA[1]);
                        int highB = Integer.parseInt(highRGBA[2]);
                        // Alpha is scaled from a 0 to 1 fraction and truncated by the int cast:
                        // 0.5 * 255 = 127.5 becomes 127.
                        int highA = (int) (Float.valueOf(highRGBA[3]) * 255);
                        String rgbaStrRight = data.getRgbaStr().split("-")[1];
                        String[] lowRGBA = rgbaStrRight.split(",");
                        int lowR = Integer.parseInt(lowRGBA[0]);
                        int lowG = Integer.parseInt(lowRGBA[1]);
                        int lowB = Integer.parseInt(lowRGBA[2]);
                        int lowA = (int) (Float.valueOf(lowRGBA[3]) * 255);
                        int[] GRADIENT_COLOR = new int[]{Color.argb(highA, highR, highG, highB), Color.argb(lowA, lowR, lowG, lowB)};
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, GRADIENT_COLOR);
                        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        gradientDrawable.setCornerRadius(ConvertUtils.dp2px(15f));
                        holder.getView(R.id.ll_message_body).setBackground(gradientDrawable);
                    }
                } else {
                    holder.setGone(R.id.ll_message_body, true);
                }
                // The link row shows urlTitle and opens WebActivity with the URL under OPEN_URL.
                // The listener captures this bind's data, so each rebind replaces it with the
                // latest parse.
                if (!StringUtils.isEmpty(data.getUrl())) {
                    holder.setGone(R.id.tv_welcome_url, false);
                    holder.setText(R.id.tv_welcome_url, data.getUrlTitle());
                    holder.getView(R.id.tv_welcome_url).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("OPEN_URL", data.getUrl());
                            mContext.startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    holder.setGone(R.id.tv_welcome_url, true);
                }
            } else {
                // In ad mode the greeting body is hidden, and only state 1 shows the banner. State
                // 2, a closed banner, keeps the ad row gone.
                holder.setGone(R.id.ll_message_body, true);

                if (showAd == 1) {
                    holder.setGone(R.id.rl_welcome_ad, false);
                    Banner banner = holder.getView(R.id.banner);
                    AdImageAdapter imageAdapter = new AdImageAdapter(mContext, data.getAdList());
                    // The banner gets a fresh AdImageAdapter over the ad list on each bind, then
                    // the same list as its data and a circle indicator, and is started.
                    banner.setAdapter(imageAdapter, true);
                    banner.setDatas(data.getAdList());
                    banner.setIndicator(new CircleIndicator(mContext));
                    banner.start();
                    // The page-change listener registered here sends the id and title of the ad at
                    // the selected page to SensorsDataAPIUtil.track; the scroll callbacks do
                    // nothing.
                    banner.addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            Map<String, Object> jsonParms = new HashMap<>();
                            // The page position indexes data.getAdList(), and each entry is an
                            // AdV2Model.
                            jsonParms.put("adId", data.getAdList().get(position).getId());
                            jsonParms.put("adName", data.getAdList().get(position).getTitle());
                            SensorsDataAPIUtil.track("S100101", jsonParms);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Closing stores state 2 before stopping and destroying the banner. Later
                    // binds for the same title therefore keep the ad row hidden until a new title
                    // resets the state to 0.
                    holder.getView(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            settingsDate.encode("SP_WELCOME_SHOW_AD", 2);
                            banner.stop();
                            banner.destroy();
                            holder.setGone(R.id.rl_welcome_ad, true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    holder.setGone(R.id.rl_welcome_ad, true);
                }

            }
            if (ObjectUtils.isEmpty(data.getSuggests())) {
                holder.setGone(R.id.ll_suggest, true);
            } else {
                // A new AIWelComeSuggestAdapter is built on each bind, and the list is filled
                // after the listener is attached. A tap tracks C100102 with the text and a 1-based
                // rank, then posts SEND_AICHAT_ASK with the PresetSuggest id as a string and the
                // text as the query.
                RecyclerView rv_suggest = holder.getView(R.id.rv_welcome_suggest);
                AIWelComeSuggestAdapter aiWelComeSuggestAdapter = new AIWelComeSuggestAdapter(mContext, new ArrayList<>());
                rv_suggest.setLayoutManager(new LinearLayoutManager(mContext));
                rv_suggest.setAdapter(aiWelComeSuggestAdapter);
                aiWelComeSuggestAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                        String suggestText = baseQuickAdapter.getItem(position).toString();
                        Map<String, Object> jsonParms = new HashMap<>();
                        jsonParms.put("query", suggestText);
                        jsonParms.put("rank", position + 1);
                        SensorsDataAPIUtil.track("C100102", jsonParms);
                        EventBus.getDefault().post(new MessageEvent("SEND_AICHAT_ASK", AIChatAPIQueryTypeEnum.PresetSuggest.getId() + "", suggestText));
                    }
                });
                holder.setGone(R.id.ll_suggest, false);
                aiWelComeSuggestAdapter.setList(data.getSuggests());
            }
            // The more-conversation row needs both a positive previous conversation id and the
            // show-more flag; an id of 0 hides it whatever the flag says.
            if (data.getPrevConvId() > 0 && data.getIsShowMore()) {
                holder.setGone(R.id.ll_conv_more, false);
            } else {
                holder.setGone(R.id.ll_conv_more, true);
            }
        } else if (chatData.getItemType() == 97) {

        } else if (chatData.getItemType() == 96) {
            // Supplement form: the query, industry and company texts are always set, and the
            // supplement string picks the visible fields by digit.
            holder.setText(R.id.tv_query_content, chatData.getQueryContent2Display());
            holder.setText(R.id.tv_industry, chatData.getSupplementIndustry());
            holder.setText(R.id.et_company, chatData.getSupplementCompany());
            // Each digit is tested with contains, so order does not matter. "31" and "13" both
            // show the industry and name fields and hide the company field, and an empty string
            // hides all three.
            if (chatData.getSupplement().contains("1")) {
                holder.setGone(R.id.ll_industry, false);
            } else {
                holder.setGone(R.id.ll_industry, true);
            }
            if (chatData.getSupplement().contains("2")) {
                holder.setGone(R.id.ll_company, false);
            } else {
                holder.setGone(R.id.ll_company, true);
            }
            if (chatData.getSupplement().contains("3")) {
                holder.setGone(R.id.ll_supplement_name, false);
                EditText et_item = holder.getView(R.id.et_supplement_name);
                // The watcher from a previous bind is kept in the view's tag and removed before
                // setText. Otherwise setText would fire it and copy this row's name into the row
                // the recycled view showed before, and watchers would pile up on the field.
                if (et_item.getTag() instanceof TextWatcher) {
                    et_item.removeTextChangedListener((TextWatcher) et_item.getTag());
                }
                et_item.setText(chatData.getSupplementName());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke writes the trimmed text into this row's chatData, so the
                        // form value lives in the model and survives the view being recycled and
                        // rebound.
                        chatData.setSupplementName(et_item.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_item.addTextChangedListener(watcher);
                // Storing the watcher in the tag is what lets the next bind find and remove it.
                et_item.setTag(watcher);
            } else {
                holder.setGone(R.id.ll_supplement_name, true);
            }
        } else {
            // Every other type shows the query text first, then splits on the holder's view type:
            // 0 for the query state, 99 for plain text, and 1 to 7 for answer cards.
            holder.setText(R.id.tv_query_content, chatData.getQueryContent2Display());
            if (holder.getItemViewType() == 0) {


                // isDone drives the query row. -1 shows the resend icon and hides loading; 0 shows
                // an animated loading GIF; -2 and any other value hide both. The last else-if
                // excludes -1, so the resend icon set just above stays visible.
                if (chatData.getIsDone() == -1) {
                    holder.setGone(R.id.iv_message_resend, false);
                    holder.setGone(R.id.ll_loading, true);

                }
                if (chatData.getIsDone() == 0) {
                    //请求中
                    holder.setGone(R.id.ll_loading, false);
                    Glide.with(mContext).asGif().load(R.drawable.aichat_loading_2).into((ImageView) holder.getView(R.id.iv_loading));

                } else if (chatData.getIsDone() == -2) {
                    //失败
                    holder.setGone(R.id.ll_loading, true);
                    holder.setGone(R.id.iv_message_resend, true);
                } else if (chatData.getIsDone() != -1) {
                    holder.setGone(R.id.ll_loading, true);
                    holder.setGone(R.id.iv_message_resend, true);
                }
            } else if (holder.getItemViewType() == 99) {
                // Type 99 shows answerContent as it is, with no JSON parsing or Markdown, and
                // hides the tool, more and replace-more rows.
                holder.setText(R.id.tv_answer_content, chatData.getAnswerContent());
                holder.setGone(R.id.ll_message_item_tool, true);
                holder.setGone(R.id.rl_aichat_message_more, true);
                holder.setGone(R.id.rl_aichat_message_replace_more, true);
            } else {
                if (holder.getItemViewType() == 1) {
                    // content is chosen by one of three paths below and rendered at the end of
                    // this branch, either as plain text or through Markwon.
                    String content;
                    TextView tv_content = holder.getView(R.id.tv_answer_content);
                    // An answer that parses as a JSON object is an LLMData payload. Anything else,
                    // including a JSON array or plain text, is shown as the answer text itself,
                    // with an optional search-result block built from llmContent.
                    if (isJSONStr(chatData.getAnswerContent())) {
                        try {
                            LLMData responseSSData = JSON.parseObject(chatData.getAnswerContent(), LLMData.class);
                            // A null parse or a missing ansContentJson gives the fixed empty-data
                            // text instead of throwing.
                            if (responseSSData != null && responseSSData.getAnsContentJson() != null) {
                                content = responseSSData.getAnsContentJson().getLLMContent();
                            } else {
                                content = "数据为空！！";
                            }
                        } catch (Exception e) {
                            // On a parse failure the row is logged to UMCrash and marked isDone
                            // -2, so the rendering step below takes the plain-text path. It is
                            // shown with a retry message while the tool row is hidden.
                            UMCrash.generateCustomLog(chatData.toString(), "UMCC:" + e.getMessage());
                            chatData.setIsDone(-2);
                            content = "数据异常,请重试";
                            holder.setGone(R.id.ll_message_item_tool, true);
                        }
                        // LLM JSON answers never show the follow-up suggestion list.
                        holder.setGone(R.id.ll_suggest, true);
                    } else {
                        content = chatData.getAnswerContent();
                        // A plain answer hides every more, replace-more and compare control first;
                        // the search block below turns on only those its data needs.
                        holder.setGone(R.id.rl_aichat_message_more, true);
                        holder.setGone(R.id.rl_aichat_message_replace_more, true);
                        holder.setGone(R.id.tv_replace_compare, true);
                        LinearLayout ll_body = holder.getView(R.id.ll_message_body);
                        if (StringUtils.isEmpty(chatData.getLlmContent())) {
                            holder.setGone(R.id.ll_es_model, true);
                        } else {
                            // When llmContent is present, the body widens to the full row width so
                            // the nested result lists fit.
                            ll_body.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            try {
                                holder.setGone(R.id.ll_es_model, false);
                                // llmContent is parsed as ESData, and its ansId and convId are
                                // copied into chatData, which the click handlers and tracking
                                // below read. Any exception in this block is logged to UMCrash and
                                // hides the block instead of failing the bind, whether it comes
                                // from a bad parse, a null result type or missing extra data.
                                ESData esData = JSON.parseObject(chatData.getLlmContent(), ESData.class);
                                chatData.setAnsId(esData.getAnsId());
                                chatData.setConvId(esData.getConvId());
                                if (!StringUtils.isEmpty(esData.getAnsShowTips())) {
                                    holder.setText(R.id.tv_message_list_title, esData.getAnsShowTips());
                                }
                                if (ObjectUtils.isEmpty(esData.getAnsLines())) {
                                    holder.setGone(R.id.ll_answer_content, true);
                                    // With no lines the list and commodity setup below is
                                    // skipped.
                                } else {
                                holder.setGone(R.id.ll_answer_content, false);
                                RecyclerView rv_list = holder.getView(R.id.rv_list);
                                // Result type REPLACE01, compared ignoring case, shows replacement
                                // candidates; any other type shows the ordinary result list.
                                if (esData.getAnsResultType().equalsIgnoreCase(AiContentTypeEnum.REPLACE01.name())) {
                                    List<AnsLinesBean> data = new ArrayList<>();
                                    for (int i = 0; i < esData.getAnsLines().size(); i++) {
                                        // The short list keeps indices 0 through 6, so at most
                                        // seven lines. Example: 10 lines give a short list of 7,
                                        // with the full 10 behind the expand control.
                                        if (i <= 6) {
                                            data.add(esData.getAnsLines().get(i));
                                        } else {
                                            break;
                                        }
                                    }
                                    AIChatMessagePlasticReplaceAdapter replaceAdapter = new AIChatMessagePlasticReplaceAdapter(mContext, chatData.getConvId(), chatData.getConvId(), chatData.getQueryContent(), data);
                                    rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                                    rv_list.setAdapter(replaceAdapter);
                                    replaceAdapter.addChildClickViewIds(R.id.ll_item, R.id.tv_title);
                                    replaceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                            // A candidate tap finds the first non-empty
                                            // p_base_gradeno value in the line's first item line
                                            // and asks for replacements of it; with no such value,
                                            // the grade part of the query is empty. The request
                                            // goes out as SEND_AICHAT_ASK with the ReplaceInput id
                                            // and a JSON AIChatQueryReplaceBean holding the query
                                            // text and the line's uuid.
                                            AnsLinesBean bean = (AnsLinesBean) adapter.getItem(position);
                                            String showText = "";
                                            for (AnsLinesBean.ItemLineBean lineBean : bean.getFirstItemLine()) {
                                                if (lineBean.getItemLabel().equalsIgnoreCase("p_base_gradeno") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                                                    showText = lineBean.getItemValue();
                                                    break;
                                                }
                                            }
                                            String sendStr = "请帮我查找" + showText + "的替代材料";
                                            AIChatQueryReplaceBean item = new AIChatQueryReplaceBean();
                                            item.setKey(sendStr);
                                            item.setUuid(bean.getLineUuId());
                                            EventBus.getDefault().post(new MessageEvent("SEND_AICHAT_ASK", AIChatAPIQueryTypeEnum.ReplaceInput.getId() + "", GsonUtils.toJson(item)));
                                        }
                                    });
                                    TextView tv_message_more = holder.getView(R.id.tv_aichat_message_replace_more);
                                    tv_message_more.setText("查看更多");
                                    ImageView iv_more = holder.getView(R.id.iv_aichat_message_replace_more);
                                    iv_more.setRotation(90);
                                    // The expand control appears only when the total exceeds 6.
                                    // Its label and arrow are reset to the collapsed state on
                                    // every bind, so a recycled view does not carry an expanded
                                    // label into a row whose adapter shows the short list.
                                    if (esData.getTotal() > 6) {
                                        holder.setGone(R.id.rl_aichat_message_replace_more, false);
                                        holder.getView(R.id.rl_aichat_message_replace_more).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The current label decides the direction. The 查看更多
                                                // label swaps in all answer lines and turns the
                                                // arrow to 270 degrees; the other label swaps back
                                                // to the short list and turns it to 90.
                                                if (tv_message_more.getText().equals("查看更多")) {
                                                    tv_message_more.setText("收起");
                                                    iv_more.setRotation(270);
                                                    replaceAdapter.setNewInstance(esData.getAnsLines());
                                                    replaceAdapter.notifyDataSetChanged();
                                                } else {
                                                    tv_message_more.setText("查看更多");
                                                    iv_more.setRotation(90);
                                                    replaceAdapter.setNewInstance(data);
                                                    replaceAdapter.notifyDataSetChanged();
                                                }
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        });
                                    } else {
                                        holder.setGone(R.id.rl_aichat_message_replace_more, true);
                                    }
                                    holder.setGone(R.id.tv_replace_compare, false);
                                    // The compare link text reads sp_name and p_base_gradeno from
                                    // the extra data's first item line; missing extra data throws
                                    // into the catch that hides the whole block. A tap opens
                                    // ReplaceCompareActivity with the whole ESData as an extra.
                                    holder.setText(R.id.tv_replace_compare, "点击查看" + esData.getExtraData().getFirstItemLine().getSp_name() + " " + esData.getExtraData().getFirstItemLine().getP_base_gradeno() + "与代替牌号物性对比表");
                                    holder.getView(R.id.tv_replace_compare).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, ReplaceCompareActivity.class);
                                            intent.putExtra("ESData", esData);
                                            ArtUtils.startActivity(intent);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                } else {
                                    // The ordinary list shows a total-count more row only when the
                                    // total differs from the number of lines returned. Example:
                                    // total 25 with 10 lines shows 查看更多25条, while total 10 with 10
                                    // lines hides it.
                                    if (esData.getTotal() == esData.getAnsLines().size()) {
                                        holder.setGone(R.id.rl_aichat_message_more, true);
                                    } else {
                                        holder.setGone(R.id.rl_aichat_message_more, false);
                                        holder.setText(R.id.tv_aichat_message_more_total, "查看更多" + esData.getTotal() + "条");
                                    }
                                    AiChatMessagePlasticItemAdapter listAdapter = new AiChatMessagePlasticItemAdapter(mContext, chatData.getConvId(), chatData.getConvId(), chatData.getQueryContent(), esData.getAnsLines(), chatData, esData.getRecommendedSmallBusiness());
                                    rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                                    rv_list.setAdapter(listAdapter);
                                    // Item animations are turned off for the nested list, so list
                                    // changes inside a chat row do not animate.
                                    rv_list.setItemAnimator(null);
                                    // A result tap posts ES_PLASTIC_DETAIL with the line uuid, the
                                    // conversation id under both qaId and queryId, and the query,
                                    // then tracks C100108 with the same map.
                                    listAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                            AnsLinesBean bean = (AnsLinesBean) baseQuickAdapter.getItem(position);
                                            Map<String, Object> jsonParms = new HashMap<>();
                                            jsonParms.put("itemId", bean.getLineUuId());
                                            jsonParms.put("qaId", chatData.getConvId());
                                            jsonParms.put("queryId", chatData.getConvId());
                                            jsonParms.put("query", chatData.getQueryContent());
                                            EventBus.getDefault().post(new MessageEvent("ES_PLASTIC_DETAIL", jsonParms));
                                            SensorsDataAPIUtil.track("C100108", jsonParms);
                                        }
                                    });
                                }
                                // Commodity suggestions use a horizontal list with the suggest
                                // item layout. A tap tracks C100107 with the commodity's uuid,
                                // name, company type and 1-based rank, then posts
                                // ES_PLASTIC_DETAIL with the commodity uuid as itemId.
                                if (ObjectUtils.isEmpty(esData.getCommodityVOList())) {
                                    holder.setGone(R.id.rv_commodity, true);
                                } else {
                                    holder.setGone(R.id.rv_commodity, false);
                                    RecyclerView rv_commodity = holder.getView(R.id.rv_commodity);
                                    CommodityListAdapter commodityListAdapter = new CommodityListAdapter(mContext, R.layout.item_aichat_message_commodity_suggest_item, esData.getCommodityVOList(), chatData);
                                    LinearLayoutManager contentlayoutManager = new LinearLayoutManager(mContext);
                                    contentlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv_commodity.setLayoutManager(contentlayoutManager);
                                    rv_commodity.setAdapter(commodityListAdapter);
                                    commodityListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                            CommodityData bean = (CommodityData) baseQuickAdapter.getItem(position);
                                            Map<String, Object> jsonParms = new HashMap<>();
                                            jsonParms.put("qaId", chatData.getConvId());
                                            jsonParms.put("queryId", chatData.getConvId());
                                            jsonParms.put("query", chatData.getQueryContent());
                                            jsonParms.put("clueId", bean.getUuid());
                                            jsonParms.put("clueName", bean.getName());
                                            jsonParms.put("clueType", bean.getCompanyType());
                                            jsonParms.put("rank", position + 1);
                                            SensorsDataAPIUtil.track("C100107", jsonParms);
                                            Map<String, Object> jsonParms2 = new HashMap<>();
                                            jsonParms2.put("itemId", bean.getUuid());
                                            jsonParms2.put("qaId", chatData.getConvId());
                                            jsonParms2.put("queryId", chatData.getConvId());
                                            jsonParms2.put("query", chatData.getQueryContent());
                                            EventBus.getDefault().post(new MessageEvent("ES_PLASTIC_DETAIL", jsonParms2));
                                        }
                                    });
                                }
                                }
                            } catch (Exception e) {
                                UMCrash.generateCustomLog(chatData.toString(), "UMCC:" + e.getMessage());
                                holder.setGone(R.id.ll_es_model, true);
                            }
                        }
                        // Suggestions appear only on a row that is not from history and is at the
                        // last layout position, so only the newest answer carries a follow-up
                        // list.
                        if (chatData.isHistory()) {
                            holder.setGone(R.id.ll_suggest, true);
                        } else {
                            if (holder.getLayoutPosition() == getItemCount() - 1) {
                                // A null or empty recommend list hides the suggestions. A tap
                                // posts SEND_AICHAT_ASK with the RecommendSuggest id and the text,
                                // then tracks C100106 with the conversation id, query, clicked
                                // text and 1-based rank.
                                if (chatData.getRecommendList() == null || chatData.getRecommendList().size() <= 0) {
                                    holder.setGone(R.id.ll_suggest, true);
                                } else {
                                    RecyclerView rv_suggest = holder.getView(R.id.rv_suggest);
                                    AIChatMessageSuggestAdapter aiChatMessageSuggestAdapter = new AIChatMessageSuggestAdapter(chatData.getRecommendList(), chatData);
                                    rv_suggest.setLayoutManager(new LinearLayoutManager(mContext));
                                    rv_suggest.setAdapter(aiChatMessageSuggestAdapter);
                                    aiChatMessageSuggestAdapter.addChildClickViewIds(R.id.tv_suggest);
                                    aiChatMessageSuggestAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                            String suggestText = baseQuickAdapter.getItem(position).toString();
                                            EventBus.getDefault().post(new MessageEvent("SEND_AICHAT_ASK", AIChatAPIQueryTypeEnum.RecommendSuggest.getId() + "", suggestText));
                                            Map<String, Object> jsonParms = new HashMap<>();
                                            jsonParms.put("queryId", chatData.getConvId());
                                            jsonParms.put("qaId", chatData.getConvId());
                                            jsonParms.put("query", chatData.getQueryContent());
                                            jsonParms.put("clickQuery", suggestText);
                                            jsonParms.put("rank", position + 1);
                                            SensorsDataAPIUtil.track("C100106", jsonParms);
                                        }
                                    });
                                    holder.setGone(R.id.ll_suggest, false);
                                }
                            } else {
                                holder.setGone(R.id.ll_suggest, true);
                            }
                        }
                    }
                    // Only a finished answer (isDone 1) goes through converLatexStr and Markwon;
                    // any other state sets the raw text, so unfinished Markdown or LaTeX is not
                    // parsed.
                    if (chatData.getIsDone() != 1) {
                        tv_content.setText(content);
                    } else {
                        String newStr = converLatexStr(content);
                        markwon.setMarkdown(tv_content, newStr);
                    }
                } else if (holder.getItemViewType() == 2) {

                    // Type 2 parses answerContent as ESData without a try block, so malformed JSON
                    // or a null parse throws out of convert. ansId and convId are copied into
                    // chatData for the handlers below.
                    ESData data = JSON.parseObject(chatData.getAnswerContent(), ESData.class);
                    chatData.setAnsId(data.getAnsId());
                    chatData.setConvId(data.getConvId());
                    if (ObjectUtils.isEmpty(data.getAnsLines())) {
                        holder.setGone(R.id.ll_answer_content, true);
                    } else {
                    holder.setGone(R.id.ll_answer_content, false);
                    if (!StringUtils.isEmpty(data.getAnsShowTips())) {
                        holder.setText(R.id.tv_message_list_title, data.getAnsShowTips());
                    }
                    if (data.getTotal() == data.getAnsLines().size()) {
                        holder.setGone(R.id.rl_aichat_message_more, true);
                    } else {
                        holder.setGone(R.id.rl_aichat_message_more, false);
                        holder.setText(R.id.tv_aichat_message_more_total, "查看更多" + data.getTotal() + "条");
                    }
                    RecyclerView rv_list = holder.getView(R.id.rv_list);
                    // The result list, item tap and commodity strip are built like the ordinary
                    // list in type 1 and report the same events.
                    AiChatMessagePlasticItemAdapter listAdapter = new AiChatMessagePlasticItemAdapter(mContext, chatData.getConvId(), chatData.getConvId(), chatData.getQueryContent(), data.getAnsLines(), chatData, data.getRecommendedSmallBusiness());
                    rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                    rv_list.setAdapter(listAdapter);
                    rv_list.setItemAnimator(null);
                    listAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                            AnsLinesBean bean = (AnsLinesBean) baseQuickAdapter.getItem(position);
                            Map<String, Object> jsonParms = new HashMap<>();
                            jsonParms.put("itemId", bean.getLineUuId());
                            jsonParms.put("qaId", chatData.getConvId());
                            jsonParms.put("queryId", chatData.getConvId());
                            jsonParms.put("query", chatData.getQueryContent());
                            EventBus.getDefault().post(new MessageEvent("ES_PLASTIC_DETAIL", jsonParms));
                            SensorsDataAPIUtil.track("C100108", jsonParms);
                        }
                    });
                    if (ObjectUtils.isEmpty(data.getCommodityVOList())) {
                        holder.setGone(R.id.rv_commodity, true);
                    } else {
                        holder.setGone(R.id.rv_commodity, false);
                        RecyclerView rv_commodity = holder.getView(R.id.rv_commodity);
                        CommodityListAdapter commodityListAdapter = new CommodityListAdapter(mContext, R.layout.item_aichat_message_commodity_suggest_item, data.getCommodityVOList(), chatData);
                        LinearLayoutManager contentlayoutManager = new LinearLayoutManager(mContext);
                        contentlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv_commodity.setLayoutManager(contentlayoutManager);
                        rv_commodity.setAdapter(commodityListAdapter);
                        commodityListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                CommodityData bean = (CommodityData) baseQuickAdapter.getItem(position);
                                Map<String, Object> jsonParms = new HashMap<>();
                                jsonParms.put("qaId", chatData.getConvId());
                                jsonParms.put("queryId", chatData.getConvId());
                                jsonParms.put("query", chatData.getQueryContent());
                                jsonParms.put("clueId", bean.getUuid());
                                jsonParms.put("clueName", bean.getName());
                                jsonParms.put("clueType", bean.getCompanyType());
                                jsonParms.put("rank", position + 1);
                                SensorsDataAPIUtil.track("C100107", jsonParms);
                                Map<String, Object> jsonParms2 = new HashMap<>();
                                jsonParms2.put("itemId", bean.getUuid());
                                jsonParms2.put("qaId", chatData.getConvId());
                                jsonParms2.put("queryId", chatData.getConvId());
                                jsonParms2.put("query", chatData.getQueryContent());
                                EventBus.getDefault().post(new MessageEvent("ES_PLASTIC_DETAIL", jsonParms2));
                            }
                        });
                    }

                    // History rows show the stored llmContent under the results through
                    // converLatexStr and Markwon, and never show suggestions. Live rows hide that
                    // text and take suggestions from the ESData suggest list, on the last row
                    // only.
                    if (chatData.isHistory()) {
                        holder.setGone(R.id.ll_suggest, true);
                        if (!StringUtils.isEmpty(chatData.getLlmContent())) {
                            holder.setGone(R.id.tv_answer_content, false);
                            markwon.setMarkdown(holder.getView(R.id.tv_answer_content), converLatexStr(chatData.getLlmContent()));
                        } else {
                            holder.setGone(R.id.tv_answer_content, true);
                        }
                    } else {
                        holder.setGone(R.id.tv_answer_content, true);
                        if (holder.getLayoutPosition() == getItemCount() - 1) {
                            if (data.getSuggestList() == null || data.getSuggestList().size() <= 0) {
                                holder.setGone(R.id.ll_suggest, true);

                            } else {
                                RecyclerView rv_suggest = holder.getView(R.id.rv_suggest);
                                AIChatMessageSuggestAdapter aiChatMessageSuggestAdapter = new AIChatMessageSuggestAdapter(data.getSuggestList(), chatData);
                                rv_suggest.setLayoutManager(new LinearLayoutManager(mContext));
                                rv_suggest.setAdapter(aiChatMessageSuggestAdapter);
                                aiChatMessageSuggestAdapter.addChildClickViewIds(R.id.tv_suggest);
                                aiChatMessageSuggestAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                        String suggestText = baseQuickAdapter.getItem(position).toString();
                                        EventBus.getDefault().post(new MessageEvent("SEND_AICHAT_ASK", AIChatAPIQueryTypeEnum.RecommendSuggest.getId() + "", suggestText));
                                        Map<String, Object> jsonParms = new HashMap<>();
                                        jsonParms.put("queryId", chatData.getConvId());
                                        jsonParms.put("qaId", chatData.getConvId());
                                        jsonParms.put("query", chatData.getQueryContent());
                                        jsonParms.put("clickQuery", suggestText);
                                        jsonParms.put("rank", position + 1);
                                        SensorsDataAPIUtil.track("C100106", jsonParms);
                                    }
                                });
                                holder.setGone(R.id.ll_suggest, false);
                            }
                        } else {
                            holder.setGone(R.id.ll_suggest, true);
                        }
                    }
                    }
                } else if (holder.getItemViewType() == 3) {
                    // Type 3 parses an enterprise list. Like type 2 it has no try block, so a bad
                    // payload throws out of convert.
                    EnterpriseListData data = JSON.parseObject(chatData.getAnswerContent(), EnterpriseListData.class);
                    chatData.setAnsId(data.getAnsId());
                    chatData.setConvId(data.getConvId());
                    if (ObjectUtils.isEmpty(data.getEnterpriseInfoList())) {
                        holder.setGone(R.id.ll_answer_content, true);
                    } else {
                    holder.setGone(R.id.ll_answer_content, false);
                    if (!StringUtils.isEmpty(data.getAnsShowTips())) {
                        holder.setText(R.id.tv_message_list_title, data.getAnsShowTips());
                    }
                    ChildRecyclerView rv_list = holder.getView(R.id.rv_list);
                    AiChatMessageEnterpriseItemAdapter listAdapter = new AiChatMessageEnterpriseItemAdapter(mContext, data.getEnterpriseInfoList());
                    rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                    rv_list.setAdapter(listAdapter);
                    rv_list.setItemAnimator(null);
                    // When the total exceeds the returned count, the count more row shows and the
                    // register row is gone. The register-more row is then either visible or only
                    // invisible, depending on Utils.isHasEnterpriseReg(); setVisible keeps its
                    // space where setGone would remove it. When every result is shown, the
                    // register row appears and both more rows are gone. Example: total 12 with 5
                    // returned shows 查看更多12条.
                    if (data.getTotal() > data.getEnterpriseInfoList().size()) {
                        if (Utils.isHasEnterpriseReg()) {
                            holder.setGone(R.id.rl_aichat_message_reg_enterprise, true);
                            holder.setVisible(R.id.rl_aichat_message_reg_enterprise_more, true);
                        } else {
                            holder.setGone(R.id.rl_aichat_message_reg_enterprise, true);
                            holder.setVisible(R.id.rl_aichat_message_reg_enterprise_more, false);
                        }
                        holder.setGone(R.id.rl_aichat_message_enterprise_more, false);
                        holder.setText(R.id.tv_aichat_message_enterprise_more_total, "查看更多" + data.getTotal() + "条");
                    } else {
                        holder.setGone(R.id.rl_aichat_message_reg_enterprise, false);
                        holder.setGone(R.id.rl_aichat_message_reg_enterprise_more, true);
                        holder.setGone(R.id.rl_aichat_message_enterprise_more, true);
                    }
                    listAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                            // An enterprise tap opens AIChatEnterpriseListActivity with this row's
                            // ansId, the company name as the title, and the entry's id, cid, mid
                            // and type.
                            EnterpriseData bean = (EnterpriseData) baseQuickAdapter.getItem(position);
                            Intent intent = new Intent(mContext, AIChatEnterpriseListActivity.class);
                            intent.putExtra("AnsId", chatData.getAnsId());
                            intent.putExtra("Title", bean.getCompanyName());
                            intent.putExtra("Eid", bean.getId());
                            intent.putExtra("Cid", bean.getCid());
                            intent.putExtra("Mid", bean.getMid());
                            intent.putExtra("Type", bean.getType());
                            ArtUtils.startActivity(intent);
                        }
                    });
                    }
                } else if (holder.getItemViewType() == 4) {
                    // Type 4 only fills the title from the comparison data. A null parse hides the
                    // content and returns, which skips the tool row and the bottom margin set at
                    // the end of convert.
                    CompareListData data = JSONObject.parseObject(chatData.getAnswerContent(), CompareListData.class);
                    if (data == null) {
                        holder.setGone(R.id.ll_answer_content, true);
                        return;
                    }
                    if (!StringUtils.isEmpty(data.getAnsShowTips())) {
                        holder.setText(R.id.tv_message_list_title, data.getAnsShowTips());
                    }
                } else if (holder.getItemViewType() == 5) {
                    // Type 5 shows commodities in a vertical list using the full commodity item
                    // layout rather than the horizontal suggest strip; a null parse hides the
                    // content and returns early as in type 4.
                    ESData data = JSON.parseObject(chatData.getAnswerContent(), ESData.class);
                    if (data == null) {
                        holder.setGone(R.id.ll_answer_content, true);
                        return;
                    }
                    if (!StringUtils.isEmpty(data.getAnsShowTips())) {
                        holder.setText(R.id.tv_message_list_title, data.getAnsShowTips());
                    }
                    chatData.setAnsId(data.getAnsId());
                    chatData.setConvId(data.getConvId());
                    RecyclerView rv_commodity = holder.getView(R.id.rv_commodity);
                    CommodityListAdapter commodityListAdapter = new CommodityListAdapter(mContext, R.layout.item_aichat_message_commodity_item, data.getCommodityVOList(), chatData);
                    rv_commodity.setLayoutManager(new LinearLayoutManager(mContext));
                    rv_commodity.setAdapter(commodityListAdapter);
                    commodityListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                            CommodityData bean = (CommodityData) baseQuickAdapter.getItem(position);
                            Map<String, Object> jsonParms = new HashMap<>();
                            jsonParms.put("qaId", chatData.getConvId());
                            jsonParms.put("queryId", chatData.getConvId());
                            jsonParms.put("query", chatData.getQueryContent());
                            jsonParms.put("clueId", bean.getUuid());
                            jsonParms.put("clueName", bean.getName());
                            jsonParms.put("clueType", bean.getCompanyType());
                            jsonParms.put("rank", position + 1);
                            SensorsDataAPIUtil.track("C100107", jsonParms);
                            Map<String, Object> jsonParms2 = new HashMap<>();
                            jsonParms2.put("itemId", bean.getUuid());
                            jsonParms2.put("qaId", chatData.getConvId());
                            jsonParms2.put("queryId", chatData.getConvId());
                            jsonParms2.put("query", chatData.getQueryContent());
                            EventBus.getDefault().post(new MessageEvent("ES_PLASTIC_DETAIL", jsonParms2));
                        }
                    });
                } else if (holder.getItemViewType() == 7) {

                    // Type 7 is the type 2 result list plus the replacement compare link. It
                    // parses without a try block, so missing extra data throws from the compare
                    // text below.
                    ESData data = JSON.parseObject(chatData.getAnswerContent(), ESData.class);
                    chatData.setAnsId(data.getAnsId());
                    chatData.setConvId(data.getConvId());
                    if (ObjectUtils.isEmpty(data.getAnsLines())) {
                        holder.setGone(R.id.ll_answer_content, true);
                    } else {
                    holder.setGone(R.id.ll_answer_content, false);
                    if (!StringUtils.isEmpty(data.getAnsShowTips())) {
                        holder.setText(R.id.tv_message_list_title, data.getAnsShowTips());
                    }
                    // The more row is hidden here and decided again further down by the total
                    // rule, so the later check sets its final state.
                    holder.setGone(R.id.rl_aichat_message_more, true);
                    RecyclerView rv_list = holder.getView(R.id.rv_list);
                    AiChatMessagePlasticItemAdapter listAdapter = new AiChatMessagePlasticItemAdapter(mContext, chatData.getConvId(), chatData.getConvId(), chatData.getQueryContent(), data.getAnsLines(), chatData, data.getRecommendedSmallBusiness());
                    rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                    rv_list.setAdapter(listAdapter);
                    rv_list.setItemAnimator(null);
                    listAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                            AnsLinesBean bean = (AnsLinesBean) baseQuickAdapter.getItem(position);
                            Map<String, Object> jsonParms = new HashMap<>();
                            jsonParms.put("itemId", bean.getLineUuId());
                            jsonParms.put("qaId", chatData.getConvId());
                            jsonParms.put("queryId", chatData.getConvId());
                            jsonParms.put("query", chatData.getQueryContent());
                            EventBus.getDefault().post(new MessageEvent("ES_PLASTIC_DETAIL", jsonParms));
                            SensorsDataAPIUtil.track("C100108", jsonParms);
                        }
                    });
                    holder.setGone(R.id.tv_replace_compare, false);
                    holder.setText(R.id.tv_replace_compare, "点击查看" + data.getExtraData().getFirstItemLine().getSp_name() + " " + data.getExtraData().getFirstItemLine().getP_base_gradeno() + "与代替牌号物性对比表");
                    holder.getView(R.id.tv_replace_compare).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReplaceCompareActivity.class);
                            intent.putExtra("ESData", data);
                            ArtUtils.startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    if (data.getTotal() == data.getAnsLines().size()) {
                        holder.setGone(R.id.rl_aichat_message_more, true);
                    } else {
                        holder.setGone(R.id.rl_aichat_message_more, false);
                        holder.setText(R.id.tv_aichat_message_more_total, "查看更多" + data.getTotal() + "条");
                    }
                    if (ObjectUtils.isEmpty(data.getCommodityVOList())) {
                        holder.setGone(R.id.rv_commodity, true);
                    } else {
                        holder.setGone(R.id.rv_commodity, false);
                        RecyclerView rv_commodity = holder.getView(R.id.rv_commodity);
                        CommodityListAdapter commodityListAdapter = new CommodityListAdapter(mContext, R.layout.item_aichat_message_commodity_suggest_item, data.getCommodityVOList(), chatData);
                        LinearLayoutManager contentlayoutManager = new LinearLayoutManager(mContext);
                        contentlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv_commodity.setLayoutManager(contentlayoutManager);
                        rv_commodity.setAdapter(commodityListAdapter);
                        commodityListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                CommodityData bean = (CommodityData) baseQuickAdapter.getItem(position);
                                Map<String, Object> jsonParms = new HashMap<>();
                                jsonParms.put("qaId", chatData.getConvId());
                                jsonParms.put("queryId", chatData.getConvId());
                                jsonParms.put("query", chatData.getQueryContent());
                                jsonParms.put("clueId", bean.getUuid());
                                jsonParms.put("clueName", bean.getName());
                                jsonParms.put("clueType", bean.getCompanyType());
                                jsonParms.put("rank", position + 1);
                                SensorsDataAPIUtil.track("C100107", jsonParms);
                                Map<String, Object> jsonParms2 = new HashMap<>();
                                jsonParms2.put("itemId", bean.getUuid());
                                jsonParms2.put("qaId", chatData.getConvId());
                                jsonParms2.put("queryId", chatData.getConvId());
                                jsonParms2.put("query", chatData.getQueryContent());
                                EventBus.getDefault().post(new MessageEvent("ES_PLASTIC_DETAIL", jsonParms2));
                            }
                        });
                    }
                    if (chatData.isHistory()) {
                        holder.setGone(R.id.ll_suggest, true);
                        if (!StringUtils.isEmpty(chatData.getLlmContent())) {
                            holder.setGone(R.id.tv_answer_content, false);
                            markwon.setMarkdown(holder.getView(R.id.tv_answer_content), converLatexStr(chatData.getLlmContent()));
                        } else {
                            holder.setGone(R.id.tv_answer_content, true);
                        }
                    } else {
                        holder.setGone(R.id.tv_answer_content, true);
                        if (holder.getLayoutPosition() == getItemCount() - 1) {
                            if (data.getSuggestList() == null || data.getSuggestList().size() <= 0) {
                                holder.setGone(R.id.ll_suggest, true);
                            } else {
                                RecyclerView rv_suggest = holder.getView(R.id.rv_suggest);
                                AIChatMessageSuggestAdapter aiChatMessageSuggestAdapter = new AIChatMessageSuggestAdapter(data.getSuggestList(), chatData);
                                rv_suggest.setLayoutManager(new LinearLayoutManager(mContext));
                                rv_suggest.setAdapter(aiChatMessageSuggestAdapter);
                                aiChatMessageSuggestAdapter.addChildClickViewIds(R.id.tv_suggest);
                                aiChatMessageSuggestAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                        String suggestText = baseQuickAdapter.getItem(position).toString();
                                        EventBus.getDefault().post(new MessageEvent("SEND_AICHAT_ASK", AIChatAPIQueryTypeEnum.RecommendSuggest.getId() + "", suggestText));
                                        Map<String, Object> jsonParms = new HashMap<>();
                                        jsonParms.put("queryId", chatData.getConvId());
                                        jsonParms.put("qaId", chatData.getConvId());
                                        jsonParms.put("query", chatData.getQueryContent());
                                        jsonParms.put("clickQuery", suggestText);
                                        jsonParms.put("rank", position + 1);
                                        SensorsDataAPIUtil.track("C100106", jsonParms);
                                    }
                                });
                                holder.setGone(R.id.ll_suggest, false);
                            }
                        } else {
                            holder.setGone(R.id.ll_suggest, true);
                        }
                    }

                    }
                } else if (holder.getItemViewType() == 6) {

                    // Type 6 is a standalone replacement list. A null parse hides the content and
                    // returns; otherwise the first seven answer lines form the short list, as in
                    // the REPLACE01 branch of type 1. The answer line list must not be null,
                    // because the loop reads its size unchecked.
                    ESData data = JSON.parseObject(chatData.getAnswerContent(), ESData.class);
                    if (data == null) {
                        holder.setGone(R.id.ll_answer_content, true);
                        return;
                    }
                    chatData.setAnsId(data.getAnsId());
                    chatData.setConvId(data.getConvId());
                    List<AnsLinesBean> data2 = new ArrayList<>();
                    for (int i = 0; i < data.getAnsLines().size(); i++) {
                        if (i <= 6) {
                            data2.add(data.getAnsLines().get(i));
                        } else {
                            break;
                        }
                    }

                    RecyclerView rv_list = holder.getView(R.id.rv_list);
                    AIChatMessagePlasticReplaceAdapter listAdapter = new AIChatMessagePlasticReplaceAdapter(mContext, chatData.getConvId(), chatData.getConvId(), chatData.getQueryContent(), data2);
                    rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                    rv_list.setAdapter(listAdapter);
                    listAdapter.addChildClickViewIds(R.id.ll_item, R.id.tv_title);
                    listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                            AnsLinesBean bean = (AnsLinesBean) adapter.getItem(position);
                            String showText1 = "";
                            String showText2 = "";
                            String showText3 = "";
                            String showText4 = "";
                            // A tap gathers the first item line's non-empty values for zhname,
                            // name, sp_name and p_base_gradeno, with a later entry for the same
                            // label replacing an earlier one. They are joined in that fixed order
                            // with no separator. Example: name "AB" and grade "12" give "AB12"
                            // inside the replacement query.
                            for (AnsLinesBean.ItemLineBean lineBean : bean.getFirstItemLine()) {
                                String label = lineBean.getItemValue();
                                if (lineBean.getItemLabel().equalsIgnoreCase("zhname") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                                    showText1 = label;
                                } else if (lineBean.getItemLabel().equalsIgnoreCase("name") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                                    showText2 = label;
                                } else if (lineBean.getItemLabel().equalsIgnoreCase("sp_name") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                                    showText3 = label;
                                } else if (lineBean.getItemLabel().equalsIgnoreCase("p_base_gradeno") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                                    showText4 = label;
                                }
                            }
                            SpannableStringBuilder spannableString = new SpannableStringBuilder();
                            if (showText1.length() > 0) {
                                spannableString.append(showText1);
                            }
                            if (showText2.length() > 0) {
                                spannableString.append(showText2);
                            }
                            if (showText3.length() > 0) {
                                spannableString.append(showText3);
                            }
                            if (showText4.length() > 0) {
                                spannableString.append(showText4);
                            }
                            String sendStr = "请帮我查找" + spannableString.toString() + "的替代材料";
                            AIChatQueryReplaceBean item = new AIChatQueryReplaceBean();
                            item.setKey(sendStr);
                            item.setUuid(bean.getLineUuId());
                            EventBus.getDefault().post(new MessageEvent("SEND_AICHAT_ASK", AIChatAPIQueryTypeEnum.ReplaceInput.getId() + "", GsonUtils.toJson(item)));
                        }
                    });
                    // The expand control here uses the tv and iv_aichat_message_more ids rather
                    // than the replace-more ids of type 1. It follows the same reset, the same
                    // threshold of 6 and the same label-driven toggle.
                    TextView tv_message_more = holder.getView(R.id.tv_aichat_message_more);
                    tv_message_more.setText("查看更多");
                    ImageView iv_more = holder.getView(R.id.iv_aichat_message_more);
                    iv_more.setRotation(90);
                    if (data.getTotal() > 6) {
                        holder.setGone(R.id.rl_aichat_message_more, false);
                        holder.getView(R.id.rl_aichat_message_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tv_message_more.getText().equals("查看更多")) {
                                    tv_message_more.setText("收起");
                                    iv_more.setRotation(270);
                                    listAdapter.setNewInstance(data.getAnsLines());
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    tv_message_more.setText("查看更多");
                                    iv_more.setRotation(90);
                                    listAdapter.setNewInstance(data2);
                                    listAdapter.notifyDataSetChanged();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        holder.setGone(R.id.rl_aichat_message_more, true);
                    }

                    if (ObjectUtils.isEmpty(data.getCommodityVOList())) {
                        holder.setGone(R.id.rv_commodity, true);
                    } else {
                        holder.setGone(R.id.rv_commodity, false);
                        RecyclerView rv_commodity = holder.getView(R.id.rv_commodity);
                        CommodityListAdapter commodityListAdapter = new CommodityListAdapter(mContext, R.layout.item_aichat_message_commodity_suggest_item, data.getCommodityVOList(), chatData);
                        LinearLayoutManager contentlayoutManager = new LinearLayoutManager(mContext);
                        contentlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv_commodity.setLayoutManager(contentlayoutManager);
                        rv_commodity.setAdapter(commodityListAdapter);
                        commodityListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                CommodityData bean = (CommodityData) baseQuickAdapter.getItem(position);
                                Map<String, Object> jsonParms = new HashMap<>();
                                jsonParms.put("qaId", chatData.getConvId());
                                jsonParms.put("queryId", chatData.getConvId());
                                jsonParms.put("query", chatData.getQueryContent());
                                jsonParms.put("clueId", bean.getUuid());
                                jsonParms.put("clueName", bean.getName());
                                jsonParms.put("clueType", bean.getCompanyType());
                                jsonParms.put("rank", position + 1);
                                SensorsDataAPIUtil.track("C100107", jsonParms);
                                Map<String, Object> jsonParms2 = new HashMap<>();
                                jsonParms2.put("itemId", bean.getUuid());
                                jsonParms2.put("qaId", chatData.getConvId());
                                jsonParms2.put("queryId", chatData.getConvId());
                                jsonParms2.put("query", chatData.getQueryContent());
                                EventBus.getDefault().post(new MessageEvent("ES_PLASTIC_DETAIL", jsonParms2));
                            }
                        });
                    }

                    if (chatData.isHistory()) {
                        holder.setGone(R.id.ll_suggest, true);
                        if (!StringUtils.isEmpty(chatData.getLlmContent())) {
                            holder.setGone(R.id.tv_answer_content, false);
                            markwon.setMarkdown(holder.getView(R.id.tv_answer_content), converLatexStr(chatData.getLlmContent()));
                        } else {
                            holder.setGone(R.id.tv_answer_content, true);
                        }
                    } else {
                        holder.setGone(R.id.tv_answer_content, true);
                        if (holder.getLayoutPosition() == getItemCount() - 1) {
                            if (data.getSuggestList() == null || data.getSuggestList().size() <= 0) {
                                holder.setGone(R.id.ll_suggest, true);
                            } else {
                                RecyclerView rv_suggest = holder.getView(R.id.rv_suggest);
                                AIChatMessageSuggestAdapter aiChatMessageSuggestAdapter = new AIChatMessageSuggestAdapter(data.getSuggestList(), chatData);
                                rv_suggest.setLayoutManager(new LinearLayoutManager(mContext));
                                rv_suggest.setAdapter(aiChatMessageSuggestAdapter);
                                aiChatMessageSuggestAdapter.addChildClickViewIds(R.id.tv_suggest);
                                aiChatMessageSuggestAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                        String suggestText = baseQuickAdapter.getItem(position).toString();
                                        EventBus.getDefault().post(new MessageEvent("SEND_AICHAT_ASK", AIChatAPIQueryTypeEnum.RecommendSuggest.getId() + "", suggestText));
                                        Map<String, Object> jsonParms = new HashMap<>();
                                        jsonParms.put("queryId", chatData.getConvId());
                                        jsonParms.put("qaId", chatData.getConvId());
                                        jsonParms.put("query", chatData.getQueryContent());
                                        jsonParms.put("clickQuery", suggestText);
                                        jsonParms.put("rank", position + 1);
                                        SensorsDataAPIUtil.track("C100106", jsonParms);
                                    }
                                });
                                holder.setGone(R.id.ll_suggest, false);
                            }
                        } else {
                            holder.setGone(R.id.ll_suggest, true);
                        }
                    }
                }
                // Answer types 1 to 7 end here. A finished row (isDone 1) shows the tool row, with
                // filled like or dislike styles taken from the row's flags, and any other state
                // hides it. The two buttons are styled independently, so a row flagged both ways
                // shows both filled.
                if (chatData.getIsDone() == 1) {
                    holder.setGone(R.id.ll_message_item_tool, false);
                    if (chatData.isLike()) {
                        holder.setBackgroundResource(R.id.ll_like, R.drawable.shape_aichat_like_p_box);
                        holder.setTextColor(R.id.tv_like, Color.parseColor("#ffffff"));
                        holder.setImageResource(R.id.iv_like, R.mipmap.icon_like_p);
                    } else {
                        holder.setBackgroundResource(R.id.ll_like, R.drawable.shape_aichat_more_item_box);
                        holder.setTextColor(R.id.tv_like, Color.parseColor("#666666"));
                        holder.setImageResource(R.id.iv_like, R.mipmap.icon_like);
                    }
                    if (chatData.isDiss()) {
                        holder.setBackgroundResource(R.id.ll_diss, R.drawable.shape_aichat_diss_p_box);
                        holder.setTextColor(R.id.tv_diss, Color.parseColor("#ffffff"));
                        holder.setImageResource(R.id.iv_diss, R.mipmap.icon_diss_p);
                    } else {
                        holder.setBackgroundResource(R.id.ll_diss, R.drawable.shape_aichat_more_item_box);
                        holder.setTextColor(R.id.tv_diss, Color.parseColor("#666666"));
                        holder.setImageResource(R.id.iv_diss, R.mipmap.icon_diss);
                    }
                } else {
                    holder.setGone(R.id.ll_message_item_tool, true);
                }
            }
        }

        // The last data row gets a 35dp bottom margin converted with the display density, for
        // example 105 px at density 3.0. Every other row resets the margin to 0, which clears one
        // a recycled view may carry from having been last.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            // 修改底部间距
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.bottomMargin = (int) (35 * holder.itemView.getContext().getResources().getDisplayMetrics().density);
            holder.itemView.setLayoutParams(params);
        } else {
            // 修改底部间距
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.bottomMargin = 0;
            holder.itemView.setLayoutParams(params);
        }
    }

    /**
     * Returns true only when org.json can parse the whole text as a JSON object. Arrays, plain
     * text and malformed input throw JSONException and return false, and the parsed object is
     * discarded.
     */
    public boolean isJSONStr(String str) {
        try {
            org.json.JSONObject jb = new org.json.JSONObject(str);
            return true;
        } catch (JSONException ex) {
        }
        return false;
    }

    /**
     * Looks up the row's ll_message_body through the adapter passed in and flattens its visible
     * text. If the lookup gives null, the result is an empty string, because null matches neither
     * instanceof test in the traversal.
     */
    public String getCopyContent(BaseQuickAdapter baseQuickAdapter, int position) {
        View itemView = baseQuickAdapter.getViewByPosition(position, R.id.ll_message_body);
        String contentStr = traverseViewAndGetText(itemView);
        return contentStr;
    }

    // 递归遍历视图组件并获取其中的文本信息
    private String traverseViewAndGetText(View view) {
        StringBuilder textBuilder = new StringBuilder();

        // Depth-first traversal. A visible TextView, including subclasses such as EditText and
        // Button, adds its text and a newline. A ViewGroup adds its children's text in child
        // order, and any other view, such as an ImageView, adds nothing.
        if (view instanceof TextView) {
            // 如果视图组件为TextView，则获取其中的文本信息
            TextView textView = (TextView) view;
            if (textView.getVisibility() == View.VISIBLE) {
                // tv_index gets no newline, so an index joins the text after it: "1." followed by
                // "PP" gives "1.PP\n".
                if (textView.getId() == R.id.tv_index) {
                    textBuilder.append(textView.getText().toString());
                } else {
                    textBuilder.append(textView.getText().toString() + "\n");
                }
            }
        } else if (view instanceof ViewGroup) {
            // 如果视图组件为ViewGroup，则遍历其中的子视图组件
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // The bottom tool RelativeLayout and any group that is not VISIBLE are skipped
                // whole, so the tool labels stay out of the copied text. These checks test the
                // group itself; hidden child TextViews are filtered by the visibility test above.
                if (!(view instanceof RelativeLayout && view.getId() == R.id.rl_message_item_bottom_tool)) {
                    if (viewGroup.getVisibility() == View.VISIBLE) {
                        View childView = viewGroup.getChildAt(i);
                        textBuilder.append(traverseViewAndGetText(childView));
                    }
                }
            }
        }

        return textBuilder.toString();
    }

    // isGPT为true时将[[LTX]]占位符还原为$$，否则将各类LaTeX分隔符替换为[[LTX]]占位符
    public String converLLMToLatexStr(String str, boolean isGPT) {
        String convertStr = str;
        // With isGPT true, every [[LTX]] marker becomes $$; String.replace swaps all markers in
        // one call.
        if (isGPT) {
            java.util.List<String> replaceList = RegexUtils.getMatches("\\[\\[LTX\\]\\]", convertStr);
            if (replaceList.size() > 0) {
                for (int i = 0; i < replaceList.size(); i++) {
                    convertStr = convertStr.replace("[[LTX]]", "$$");
                }
            }
        } else {
            // With isGPT false, LaTeX delimiters become [[LTX]] markers with a space on each side
            // and the inner spaces kept, in the order \[ \], \( \), $$ and then single $. Markers
            // are not turned back into $$ in this mode.
            String pattern = "\\\\\\[ .*? \\\\\\]";

            // 判断文本中是否满足指定的正则表达式
            java.util.List<String> findVals = RegexUtils.getMatches(pattern, convertStr);
            if (findVals.size() > 0) {
                for (int i = 0; i < findVals.size(); i++) {
                    String startStr = "\\[";
                    String endStr = "\\]";
                    int mStartIndex = findVals.get(i).indexOf(startStr);
                    int mEndIndex = findVals.get(i).lastIndexOf(endStr);
                    String value = findVals.get(i).toString();
                    if (mStartIndex >= 0 && mEndIndex >= 0) {
                        // The inner text starts two characters after \[ and ends at the last \].
                        // Example: "\[ x^2 \]" gives the substring " x^2 " and becomes "[[LTX]]
                        // x^2  [[LTX]]", with two spaces on each side.
                        value = "[[LTX]] " + value.substring(mStartIndex + 2, mEndIndex) + " [[LTX]]";
                    }
                    convertStr = convertStr.replace(findVals.get(i).toString(), value);
                }
            }

            String case5_pattern = "\\\\\\([^()]*\\\\\\)";
            // 判断文本中是否满足指定的正则表达式
            java.util.List<String> findVals5 = RegexUtils.getMatches(case5_pattern, convertStr);
            if (findVals5.size() > 0) {
                for (int i = 0; i < findVals5.size(); i++) {
                    String startStr = "\\(";
                    String endStr = "\\)";
                    int mStartIndex = findVals5.get(i).indexOf(startStr);
                    int mEndIndex = findVals5.get(i).lastIndexOf(endStr);
                    String value = findVals5.get(i).toString();
                    if (mStartIndex >= 0 && mEndIndex >= 0) {
                        // The content of \( \) keeps its round brackets: "\( a \)" becomes
                        // "[[LTX]] ( a ) [[LTX]]". The pattern allows no round bracket inside, so
                        // "\(f(x)\)" is left alone.
                        value = "[[LTX]] (" + value.substring(mStartIndex + 2, mEndIndex) + ") [[LTX]]";
                    }
                    convertStr = convertStr.replace(findVals5.get(i).toString(), value);
                }
            }

            // This pattern has a backslash before its closing $$. Each match is written to the
            // log, and then the text between the first and last $$ is wrapped in markers.
            String case2_pattern = "\\$\\$([^$]+)\\\\\\$\\$";
            // 判断文本中是否满足指定的正则表达式
            java.util.List<String> findVals2 = RegexUtils.getMatches(case2_pattern, convertStr);
            if (findVals2.size() > 0) {
                for (int i = 0; i < findVals2.size(); i++) {
                    LogUtils.e(findVals2.get(i).toString());
                    String startStr = "$$";
                    String endStr = "$$";
                    int mStartIndex = findVals2.get(i).indexOf(startStr);
                    int mEndIndex = findVals2.get(i).lastIndexOf(endStr);
                    String value = findVals2.get(i).toString();
                    if (mStartIndex >= 0 && mEndIndex >= 0) {
                        value = "[[LTX]] " + value.substring(mStartIndex + 2, mEndIndex) + " [[LTX]]";
                    }
                    convertStr = convertStr.replace(findVals2.get(i).toString(), value);
                }
            }


            String case3_pattern = "\\$([^$]+)\\\\\\$";
            // 判断文本中是否满足指定的正则表达式
            java.util.List<String> findVals3 = RegexUtils.getMatches(case3_pattern, convertStr);
            if (findVals3.size() > 0) {
                for (int i = 0; i < findVals3.size(); i++) {
                    // A match beginning with $$ is left unchanged. Otherwise the text from one
                    // character after the first $ up to the last $ is wrapped in markers.
                    if (!findVals3.get(i).toString().substring(0, 2).equalsIgnoreCase("$$")) {
                        String startStr = "$";
                        String endStr = "$";
                        int mStartIndex = findVals3.get(i).indexOf(startStr);
                        int mEndIndex = findVals3.get(i).lastIndexOf(endStr);
                        String value = findVals3.get(i).toString();
                        if (mStartIndex >= 0 && mEndIndex >= 0) {
                            value = "[[LTX]] " + value.substring(mStartIndex + 1, mEndIndex) + " [[LTX]]";
                        }
                        convertStr = convertStr.replace(findVals3.get(i).toString(), value);
                    }
                }
            }
        }
        return convertStr;
    }

    // 将各类LaTeX分隔符统一转换为Markwon可识别的$$格式
    public String converLatexStr(String str) {
        // Turns every supported LaTeX delimiter into $$…$$ for Markwon. The order of the passes
        // matters: \[ \], then \( \), then $$ $$, then single $. Each pass writes [[LTX]] markers
        // instead of $$, so a later pass cannot match delimiters that an earlier pass produced.
        // Only the last step turns the markers into $$. Before that, &nbsp; becomes a space and an
        // escaped &lt;br&gt; becomes a newline.
        String convertStr = str.replaceAll("&nbsp;", " ").replaceAll("&lt;br&gt;", "\n");
        // First pass, for \[ … \]. The pattern needs a space after \[ and before \], and its lazy
        // .*? does not cross line breaks, so a formula spread over several lines is not converted.
        // Example: "\[ x^2 + 1 \]" gives the substring " x^2 + 1 ", stripped of spaces to "x^2+1",
        // then "[[LTX]]x^2+1[[LTX]]" and finally "$$x^2+1$$".
        String pattern = "\\\\\\[ .*? \\\\\\]";
        // 判断文本中是否满足指定的正则表达式
        java.util.List<String> findVals = RegexUtils.getMatches(pattern, convertStr);
        if (findVals.size() > 0) {
            for (int i = 0; i < findVals.size(); i++) {
                String startStr = "\\[";
                String endStr = "\\]";
                int mStartIndex = findVals.get(i).indexOf(startStr);
                int mEndIndex = findVals.get(i).lastIndexOf(endStr);
                String value = findVals.get(i).toString();
                if (mStartIndex >= 0 && mEndIndex >= 0) {
                    value = "[[LTX]]" + value.substring(mStartIndex + 2, mEndIndex).replaceAll(" ", "") + "[[LTX]]";
                }
                // String.replace swaps every copy of the matched text. A formula repeated in the
                // answer is converted at its first match, and later identical matches find nothing
                // left to replace.
                convertStr = convertStr.replace(findVals.get(i).toString(), value);
            }
        }
        String case5_pattern = "\\\\\\([^()]*\\\\\\)";
        java.util.List<String> findVals5 = RegexUtils.getMatches(case5_pattern, convertStr);
        if (findVals5.size() > 0) {
            for (int i = 0; i < findVals5.size(); i++) {
                String startStr = "\\(";
                String endStr = "\\)";
                int mStartIndex = findVals5.get(i).indexOf(startStr);
                int mEndIndex = findVals5.get(i).lastIndexOf(endStr);
                String value = findVals5.get(i).toString();
                if (mStartIndex >= 0 && mEndIndex >= 0) {
                    // Second pass, for \( … \), which keeps its round brackets and loses its
                    // spaces. Example: "\(a + b\)" gives the substring "a + b", then
                    // "[[LTX]](a+b)[[LTX]]" and finally "$$(a+b)$$". Content containing a round
                    // bracket does not match.
                    value = "[[LTX]](" + value.substring(mStartIndex + 2, mEndIndex).replaceAll(" ", "") + ")[[LTX]]";
                }
                convertStr = convertStr.replace(findVals5.get(i).toString(), value);
            }
        }
        // Third pass, for $$ … $$ whose content has no $. Pairs of backslashes inside collapse to
        // one and spaces are removed. Example: "$$\\frac{1}{2}$$" becomes
        // "[[LTX]]\frac{1}{2}[[LTX]]".
        String case2_pattern = "\\$\\$([^$]+)\\$\\$";
        // 判断文本中是否满足指定的正则表达式
        java.util.List<String> findVals2 = RegexUtils.getMatches(case2_pattern, convertStr);
        if (findVals2.size() > 0) {
            LogUtils.e("findVals2", findVals2.size());
            for (int i = 0; i < findVals2.size(); i++) {
                String startStr = "$$";
                String endStr = "$$";
                int mStartIndex = findVals2.get(i).indexOf(startStr);
                int mEndIndex = findVals2.get(i).lastIndexOf(endStr);
                String value = findVals2.get(i).toString();
                if (mStartIndex >= 0 && mEndIndex >= 0) {
                    value = "[[LTX]]" + RegexUtils.getReplaceAll(value.substring(mStartIndex + 2, mEndIndex), "\\\\\\\\", "\\\\").replaceAll(" ", "") + "[[LTX]]";
                }
                LogUtils.e("$$", findVals2.get(i).toString(), value);
                convertStr = convertStr.replace(findVals2.get(i).toString(), value);
            }
        }
        // Fourth pass, for single-dollar inline math, using the same backslash collapsing and
        // space removal as the $$ pass. Example: "$x ^ 2$" gives "[[LTX]]x^2[[LTX]]" and ends as
        // "$$x^2$$".
        String case3_pattern = "\\$([^$]+)\\$";
        // 判断文本中是否满足指定的正则表达式
        java.util.List<String> findVals3 = RegexUtils.getMatches(case3_pattern, convertStr);
        if (findVals3.size() > 0) {
            LogUtils.e("findVals3", findVals3.size());
            for (int i = 0; i < findVals3.size(); i++) {
                if (!findVals3.get(i).toString().substring(0, 2).equalsIgnoreCase("$$")) {
                    String startStr = "$";
                    String endStr = "$";
                    int mStartIndex = findVals3.get(i).indexOf(startStr);
                    int mEndIndex = findVals3.get(i).lastIndexOf(endStr);
                    String value = findVals3.get(i).toString();
                    if (mStartIndex >= 0 && mEndIndex >= 0) {
                        value = "[[LTX]]" + RegexUtils.getReplaceAll(value.substring(mStartIndex + 1, mEndIndex), "\\\\\\\\", "\\\\").replaceAll(" ", "") + "[[LTX]]";
                    }
                    LogUtils.e("$", findVals3.get(i).toString(), value);
                    convertStr = convertStr.replace(findVals3.get(i).toString(), value);
                }
            }
        }
        // String.replace turns every [[LTX]] marker into $$ in one call. Text with no markers
        // comes back unchanged apart from the &nbsp; and line-break substitutions made at the
        // start.
        java.util.List<String> replaceList = RegexUtils.getMatches("\\[\\[LTX\\]\\]", convertStr);
        if (replaceList.size() > 0) {
            String value = convertStr;
            for (int i = 0; i < replaceList.size(); i++) {
                value = value.replace("[[LTX]]", "$$");
            }
            convertStr = value;
        }
        return convertStr;
    }
}
