/*
 * Screen for writing a comment. A TYPE_KEY value of 1 selects a community comment; any other value
 * selects a news comment. initView reads the extras and input limits, builds the matching request,
 * and attaches a text watcher that caps the length, updates the counters, and enables submit once
 * the minimum is reached. A submit click fills the request content and hands the API call to the
 * presenter. The handlers for request code 1 then re-enable the button, and on success the screen
 * finishes with RESULT_OK.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.commone.listener.TextWatcherAdapter;
import com.pribevan.community.request.CommunityCommentRequest;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.KeyboardHideUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;

import cn.daily.news.analytics.PageEvent;

import java.util.Locale;

/*
*评论新闻详情
*/

public class NewsReplyNewsDetailActivity extends BaseActivity<NewsCommentPresenter> {
    @BindView(R2.id.rtv_submit)
    RoundTextView rtv_submit;
    @BindView(R2.id.et_content)
    EditText et_content;
    @BindView(R2.id.rtv_textCount)
    RoundTextView rtv_textCount;
    @BindView(R2.id.rtv_hasInput_textCount)
    RoundTextView rtv_hasInput_textCount;
    /**
     * Defaults that stay in effect until initCommentLength replaces both from integer resources.
     */
    int maxInputLength =200;
    int minInputLength =5;
    public GetNewsCommentRequest request;
    @BindView(R2.id.tv_tag)
    TextView tv_tag;
    @BindView(R2.id.rtv_title)
    TextView rtv_title;
    @BindView(R2.id.cv_card)
    View cv_card;
    String video_rel_id;
    //type==0表示评论新闻详情，1表示动态评论
    int type;

    @Override
    public void initView(NewsCommentPresenter newsPresenter) {
        // type is set before initView(false), because request construction branches on it.
        type = JumpUtils.getInt("TYPE_KEY",getIntent());
        video_rel_id=JumpUtils.getString("video_rel_id",getIntent());
        initCommentLength();
        // The card is shown for news comments and hidden for community comments.
        ViewUtils.setVisibility(cv_card,type==1? View.GONE:View.VISIBLE);
        NewsCommentPresenter.initNewsTitleAndCommentNun(getIntent(), tv_tag,rtv_title,null);
        initView(false);
    }

    /**
     * Must run before the watcher is attached so the watcher uses the resource limits. The
     * remaining-count label starts at the full maximum, e.g. "/200" for a limit of 200.
     */
    public void initCommentLength(){
        maxInputLength = getResources().getInteger(R.integer.maxInputLength);
        minInputLength = getResources().getInteger(R.integer.minInputLength);
        String textCount = String.format(Locale.CHINA, "/%d", maxInputLength);
        rtv_textCount.setText(textCount);
    }


    /**
     * Builds exactly one of request or communityCommentRequest, depending on type. In reply mode,
     * the parent_id extra goes into that request's reply field.
     */
    public void initView(boolean reply) {
        if(type==1)
            communityCommentRequest =new CommunityCommentRequest(JumpUtils.getString("id",getIntent()));
        else
            request = new GetNewsCommentRequest(JumpUtils.getString("id",getIntent()));
        if(reply)
            if(type==1)
                communityCommentRequest.reply_comment_id =JumpUtils.getString("parent_id",getIntent());
            else
                request.parent_id = JumpUtils.getString("parent_id",getIntent());
        if(!TextUtils.isEmpty(video_rel_id))
            request.video_rel_id=video_rel_id;
        ViewUtils.setVisibility(titleView.getView_statusBar(), View.GONE);
        et_content.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Over-long input is cut to the limit and the cursor is moved to the end. setText
                // fires this watcher again with the trimmed text, so returning here avoids
                // updating the counters twice. Pasting 210 characters with a 200 limit leaves 200
                // characters and shows "/0".
                if (s.length() > maxInputLength) {
                    et_content.setText(s.toString().substring(0, maxInputLength));
                    et_content.setSelection(maxInputLength);
                    return;
                }
                String content = s.toString();
                rtv_submit.setEnabled(isCanSubmit(content));
                int hasInputLength = content.length();
                rtv_hasInput_textCount.setText(String.valueOf(hasInputLength));
                // The theme color appears only at exactly the maximum; the truncation above keeps
                // the length from going past it.
                if (hasInputLength == maxInputLength)
                    rtv_hasInput_textCount.setTextColor(getResources().getColor(R.color.color_normal_theme));
                else
                    rtv_hasInput_textCount.setTextColor(getResources().getColor(R.color.color_text_color_support));
                // Shows the remaining count: with a limit of 200 and 37 characters typed, the
                // label reads "/163".
                String textCount = String.format(Locale.CHINA, "/%d", (maxInputLength - hasInputLength));
                rtv_textCount.setText(textCount);
            }
        });
    }

    /**
     * Length is counted before trimming, while onClick submits trimmed text. With a minimum of 5,
     * four letters plus a space enable submit.
     */
    public boolean isCanSubmit(String content){
        return (content == null ? 0 : content.length()) >= minInputLength;
    }

    @OnClick(R2.id.rtv_submit)
    public void onClick(View view) {
        // A news comment whose request has an empty channel_article_id stops with a toast before
        // anything is sent; community comments skip this check.
        if(type!=1 &&TextUtils.isEmpty(request.channel_article_id))
        {
            ToastUtils.showTopToast(this,"稿件不存在");
            return;
        }
        // The button is disabled and shows the in-progress label until commentSuccess or
        // commentFail re-enables it.
        setSubmitTextEnable(false);
        if(type==1)
            communityCommentRequest.content = et_content.getText().toString().trim();
        else
            request.content = et_content.getText().toString().trim();
        // The presenter receives the API call already built for the chosen type.
        presenter.submitNewsComment(type==1 ? ApiRequestFactory.getInstance().submitCommunityComment(communityCommentRequest): ApiRequestFactory.getInstance().submitNewsComment(request));
    }

    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse baseResponse) {
        // The analytics event is sent only for top-level news comments. Community comments,
        // replies with parent_id set, and a missing detail bean all skip it.
        if(type!=1&&TextUtils.isEmpty(request.parent_id))
        {
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            if(newsDetailBean!=null)
                PageEvent.createPageEvent(getApplicationContext(), "A0023", "新闻详情页", false)
                        .setEventName("文章评论成功")
                        .setMlfId(newsDetailBean.mlf_id)
                        .setNewsId(newsDetailBean.id)
                        .setChannelId(newsDetailBean.channel_id)
                        .setChannelName(newsDetailBean.channel_name)
                        .setNewsTitle(newsDetailBean.doc_title)
                        .setNewsUrl(newsDetailBean.url)
                        .setObjectType("C01")
                        .build()
                        .send();
        }
        setSubmitTextEnable(true);
        showSuccessMsg();
        // RESULT_OK tells the opening screen that a comment was posted before this one closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void showSuccessMsg(){
        ToastUtils.showToast(this,"评论成功");
    }

    @MvpNetResult(isSuccess = false,netRequestCode = 1)
    public void commentFail(String message, int errorCode) {
        setSubmitTextEnable(true);
        ToastUtils.showTopToast(this,message);
    }

    public void setSubmitTextEnable(boolean enable){
        rtv_submit.setEnabled(enable);
        rtv_submit.setText(enable?R.string.news_submit:R.string.news_submiting);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 1002 returns OK, submission runs again through
        // the same click path, including the empty-article check.
        if(resultCode== Activity.RESULT_OK && requestCode==1002)
            onClick(rtv_submit);
    }

    /**
     * Deliberately empty, replacing the base class's finish animation with nothing.
     */
    @Override
    public void finishAnim() {

    }

    @Override
    public void onPanelSlide(View view, float offsets) {
        // Any movement of the swipe-back panel hides the soft keyboard.
        KeyboardHideUtils.hideKeyboard(this);
    }

    @BindView(R2.id.vdv_drag)
    FrameLayout vdv_drag;
    /**
     * Built only when type is 1; otherwise it stays null.
     */
    public CommunityCommentRequest communityCommentRequest;
}
