/*
 * Bottom dialog for inviting friends that shares either an image (left choice) or a link (right
 * choice) through the platforms UMengTools reports as supported. setShareChannel builds the
 * channel list, ending with a copy-link entry, plus a tracking event for each channel in the same
 * order; the ViewPager adapter shows the channels four per page. Switching choices removes or
 * re-adds the trailing copy-link channel, resets the adapter and the page indicator. Clicking a
 * channel records its event and shares through UMengToolsInit, closing the dialog when the share
 * call returns true. Tapping the QR area switches to image mode and opens a full-screen
 * HeadLineDialog.
 */
package com.tormenix.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormenix.bean.ShareEvent;
import com.tormenix.utils.EventTracker;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ColorUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pribevan.com.xsb_vip.R;

/**
 * 邀请好友弹窗
 */
public class InviteFriendsDialog extends XSBBottomDialog {
	private View         left, right;
	private ImageView    leftBt, rightBt;
	private ViewPager    viewPager;
	private PagerAdapter viewPagerAdapter;
	private View         tab1, tab2;
	/**
	 * Keys run 0..n-1 with no gaps, so key i sits on page i/4 in slot i%4; remove and put use
	 * size() as the key, which works only while the keys stay consecutive.
	 */
	private SparseArray<ShareChannel> channels;
	/**
	 * Exactly one flag is true; link mode (right) is the starting state, matching the backgrounds
	 * set in setTwoChoicesBg and the copy-link channel added by setShareChannel.
	 */
	private boolean leftSelectedFlag    = false;
	private boolean rightSelectedFlag   = true;
	private GradientDrawable leftUnSelected, leftSelected, rightSelected, rightUnSelected;
	private Activity         activity;

	/**
	 * qrCodeBitmap is shown here and in HeadLineDialog, and a null value blocks sharing in image
	 * mode; shareBitmap is the image sent in image mode.
	 */
	private Bitmap qrCodeBitmap;
	private Bitmap shareBitmap;

	public InviteFriendsDialog(Context context, Bitmap qrCodeBitmap, Bitmap shareBitmap) {
		super(context, R.style.member_dialog2);
		// The cast requires an Activity context and throws ClassCastException otherwise; the
		// activity is used for toasts and share calls.
		this.activity = (Activity) context;
		this.qrCodeBitmap = qrCodeBitmap;
		this.shareBitmap = shareBitmap;
	}

	@Override
	public int getLayoutId() {
		return R.layout.member_dialog_invite_friends;
	}

	@Override
	public void initOtherView() {
		left = findViewById(R.id.left);
		right = findViewById(R.id.right);
		ConstraintLayout main = (ConstraintLayout) findViewById(R.id.main);
		ImageView showQR = (ImageView) findViewById(R.id.qrcode);
		TextView from = (TextView) findViewById(R.id.from);
		leftBt = (ImageView) findViewById(R.id.left_bt);
		rightBt = (ImageView) findViewById(R.id.right_bt);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tab1 = findViewById(R.id.tab1);
		tab2 = findViewById(R.id.tab2);

		View cancel = findViewById(R.id.cancel_action);
		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		if (from != null) {
			from.setText(String.format("来自: %s", getContext().getString(R.string.member_app_name)));
		}
		if (main != null) {
			main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!leftSelectedFlag) {
						//当前是“链接”方式时，移除链接分享并切换到图片方式，再弹出“二维码”弹窗
						ShareEvent.getShareEvents().remove(ShareEvent.getShareEvents().size() - 1);
						channels.remove(channels.size() - 1);
						leftSelectedFlag = true;
						rightSelectedFlag = false;
						leftBt.setImageResource(R.mipmap.channelpage_navigation_channel_selected);
						rightBt.setImageResource(R.mipmap.channelpage_navigation_channel_default);
						ViewCompat.setBackground(left, leftSelected);
						ViewCompat.setBackground(right, rightUnSelected);
						viewPager.setAdapter(viewPagerAdapter);
						setTabs();
					}
					// Runs in both modes, so the QR dialog opens right after the switch as well.
					new HeadLineDialog(getContext(), qrCodeBitmap).show();
				}
			});
		}
		if (showQR != null) {
			showQR.setImageBitmap(qrCodeBitmap);
		}
		// Channels must be built first, because setViewPager and setTabs read their count.
		setShareChannel();
		setTwoChoicesBg();
		setTwoChoicesListener();
		setViewPager();

	}

	/**
	 * 两个tab选择的监听
	 */
	private void setTwoChoicesListener() {
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on the already active choice are ignored, so repeated taps don't remove
				// another channel.
				if (leftSelectedFlag) {
					return;
				}
				//删除"复制链接"渠道icon
				channels.remove(channels.size() - 1);
				leftBt.setImageResource(R.mipmap.channelpage_navigation_channel_selected);
				rightBt.setImageResource(R.mipmap.channelpage_navigation_channel_default);
				leftSelectedFlag = true;
				rightSelectedFlag = false;
				// 修改两个按钮背景颜色
				ViewCompat.setBackground(left, leftSelected);
				ViewCompat.setBackground(right, rightUnSelected);
				// Setting the adapter again makes the ViewPager rebuild its pages from the changed
				// channels and page count.
				viewPager.setAdapter(viewPagerAdapter);
				setTabs();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightSelectedFlag) {
					return;
				}
				// Appends the copy-link event and channel at index size(), restoring the entry
				// dropped when image mode was chosen; e.g. with 6 platforms the channel goes back
				// to key 6.
				ShareEvent.getShareEvents().add(ShareEvent.getShareEvents().size(), new ShareEvent("签到成功分享→复制链接", "链接"));
				channels.put(channels.size(), new ShareChannel(R.mipmap.app_share_icon_link, "复制链接", null));
				// 修改两个按钮图片
				leftBt.setImageResource(R.mipmap.channelpage_navigation_channel_default);
				rightBt.setImageResource(R.mipmap.channelpage_navigation_channel_selected);
				rightSelectedFlag = true;
				leftSelectedFlag = false;
				// 修改两个按钮背景颜色
				ViewCompat.setBackground(left, leftUnSelected);
				ViewCompat.setBackground(right, rightSelected);
				viewPager.setAdapter(viewPagerAdapter);
				setTabs();
			}
		});

	}

	/**
	 * 设置tabs外观
	 */
	private void setTwoChoicesBg() {
		// c is the member_2_DP dimension in pixels; the left and right shapes pass it in mirrored
		// positions of createShape's last four arguments.
		float c = getContext().getResources().getDimension(R.dimen.member_2_DP);

		leftSelected = ColorUtils.createShape(Color.parseColor("#CED1D9"), false, 0, 0, c, 0, 0, c);
		leftUnSelected = ColorUtils.createShape(Color.parseColor("#ffffff"), false, 0, 0, c, 0, 0, c);
		ViewCompat.setBackground(left, leftUnSelected);

		rightSelected = ColorUtils.createShape(Color.parseColor("#CED1D9"), false, 0, 0, 0, c, c, 0);
		rightUnSelected = ColorUtils.createShape(Color.parseColor("#ffffff"), false, 0, 0, 0, c, c, 0);
		// Starts with right selected, matching rightSelectedFlag.
		ViewCompat.setBackground(right, rightSelected);
	}

	/**
	 * 设置pageview 适配器
	 */
	private void setViewPager() {
		// Safe before the adapter exists because it only reads channels.
		setTabs();
		viewPagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				// Rounds size/4 up: 7 channels give (7-1)/4+1 = 2 pages, 4 give 1, and 0 give no
				// pages.
				return channels.size() == 0 ? 0 : (channels.size() - 1) / 4 + 1;
			}

			@Override
			public Object instantiateItem(final ViewGroup container, final int page) {
				View view = null;
				LayoutInflater inflater = (LayoutInflater) getContext().
						getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (inflater != null) {
					view = inflater.inflate(R.layout.member_dialog_viewpager_item, container, false);
					bindChannelPage(view, page);
				}
				container.addView(view);
				return view;

			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			private void bindChannelPage(View view, final int page) {
				int startPos = page * 4;
				// count is 4 except on the last page: with 7 channels, page 1 has startPos 4 and
				// count 3.
				int count = startPos + 4 > channels.size() ? channels.size() - startPos : 4;
				// 绑定图标
				ImageView v1 = (ImageView) view.findViewById(R.id.v1);
				ImageView v2 = (ImageView) view.findViewById(R.id.v2);
				ImageView v3 = (ImageView) view.findViewById(R.id.v3);
				ImageView v4 = (ImageView) view.findViewById(R.id.v4);

				// 绑定
				for (int i = startPos; i < startPos + count; i++) {
					ShareChannel s = channels.get(i);
					// Slots are found by the tags iv0..iv3 and tv0..tv3 from i % 4; slots past
					// count are left as inflated.
					ImageView iv = (ImageView) view.findViewWithTag("iv" + (i % 4));
					iv.setImageResource(s.iconResId);
					TextView tv = (TextView) view.findViewWithTag("tv" + (i % 4));
					tv.setText(s.label);
				}
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In image mode a missing QR bitmap stops the share with a toast; link
						// mode goes on.
						if (qrCodeBitmap == null && leftSelectedFlag) {
							ToastUtils.showToast(activity, "没有二维码无法分享");
							return;
						}
						// Sharing needs a signed-in account whose download_link is non-empty; that
						// link goes to both share calls, and an empty one returns silently.
						Account account = XSBCoreApplication.getInstance().getAccount();
						if (account != null) {
							String s = account.download_link;
							if (TextUtils.isEmpty(s)) {
								return;
							}
							// The slot index is the clicked view's tag after its first two
							// characters, offset by the page: a tag ending in 2 on page 1 gives
							// pos 6.
							String index = ((String) v.getTag()).substring(2);
							Log.e("jordan", "index==" + index);
							int pos = Integer.parseInt(index) + page * 4;
							PlatformType platformType = getPlatformType(pos);
							// Returns only for an empty slot past the last channel; copy link has
							// a null platform but lies in range, so it continues with a null
							// platformType.
							if (platformType == null && pos > channels.size() - 1) {
								return;
							}
							// Recording happens before sharing, so a tap is tracked even if the
							// share call fails.
							record(pos);
							boolean b = false;
							// Image mode shares shareBitmap; link mode shares a ShareBean built
							// from the share title string and the download link.
							if (leftSelectedFlag) {
								b = UMengToolsInit.shareImagePlatformType(activity, platformType, shareBitmap, s);
							} else if (rightSelectedFlag) {
								UMengToolsInit.ShareBean shareBean = new UMengToolsInit.ShareBean(activity.getString(R.string.member_share_title), s, "", "");
								b = UMengToolsInit.sharePlatformType(activity, platformType, shareBean);
							}
							// The dialog stays open when the share call returns false.
							if (b) {
								InviteFriendsDialog.this.dismiss();
							}
						} else {
							ToastUtils.showToast(activity, "未登录无法分享");
						}
					}
				};
				// All four slots get the listener, including empty ones on the last page, which
				// the range check above filters out.
				v1.setOnClickListener(listener);
				v2.setOnClickListener(listener);
				v3.setOnClickListener(listener);
				v4.setOnClickListener(listener);
			}
		};
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// setShareChannel yields at most seven channels, so there are at most two pages to
				// indicate.
				switch (position) {
					case 0:
						tab1.setBackgroundColor(Color.parseColor("#2E353C"));
						tab2.setBackgroundColor(Color.parseColor("#efefef"));
						break;
					case 1:
						tab1.setBackgroundColor(Color.parseColor("#efefef"));
						tab2.setBackgroundColor(Color.parseColor("#2E353C"));
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 构建分享渠道views
	 * 是否安装微信
	 * 安装朋友圈
	 * 是否安装QQ
	 * 安装QQ空间
	 * 是否安装钉钉
	 * 是否安装新浪微博
	 * 复制链接
	 */
	private void setShareChannel() {
		// Each supported platform gets the next key and an event appended in the same order,
		// keeping channels and events aligned for record; copy link is always added last.
		channels = new SparseArray<>();
		List<ShareEvent> events = ShareEvent.newShareEvents();
		int pos = 0;
		if (UMengTools.isSupported(activity, PlatformType.WEIXIN, null)) {
			channels.put(pos++, new ShareChannel(R.mipmap.app_share_icon_wechat, "微信", PlatformType.WEIXIN));
			events.add(new ShareEvent("签到成功分享→点击微信分享", "微信"));
		}
		if (UMengTools.isSupported(activity, PlatformType.WEIXIN_CIRCLE, null)) {
			channels.put(pos++, new ShareChannel(R.mipmap.app_share_icon_moments, "朋友圈", PlatformType.WEIXIN_CIRCLE));
			events.add(new ShareEvent("签到成功分享→点击朋友圈分享", "朋友圈"));

		}
		if (UMengTools.isSupported(activity, PlatformType.QQ, null)) {
			channels.put(pos++, new ShareChannel(R.mipmap.app_share_icon_qq, "QQ", PlatformType.QQ));
			events.add(new ShareEvent("签到成功分享→点击QQ分享", "QQ"));
		}
		if (UMengTools.isSupported(activity, PlatformType.QZONE, null)) {
			channels.put(pos++, new ShareChannel(R.mipmap.app_share_icon_qzone, "Qzone", PlatformType.QZONE));
			events.add(new ShareEvent("签到成功分享→点击QQ空间分享", "QQ空间"));
		}
		if (UMengTools.isSupported(activity, PlatformType.DINGDING, null)) {
			channels.put(pos++, new ShareChannel(R.mipmap.app_share_icon_dingding, "钉钉", PlatformType.DINGDING));
			events.add(new ShareEvent("签到成功分享→点击钉钉分享", "钉钉"));
		}
		if (UMengTools.isSupported(activity, PlatformType.SINA, null)) {
			channels.put(pos++, new ShareChannel(R.mipmap.app_share_icon_weibo, "微博", PlatformType.SINA));
			events.add(new ShareEvent("签到成功分享→点击新浪微博分享", "新浪微博"));
		}

		channels.put(pos, new ShareChannel(R.mipmap.app_share_icon_link, "复制链接", null));
		events.add(new ShareEvent("签到成功分享→复制链接", "链接"));
	}

	/**
	 * 设置tabs
	 */
	private void setTabs() {
		// A second page exists only beyond four channels, so tab2 is shown only then; tab1 is
		// reset to the highlighted colour of the first page.
		int size = channels.size();
		tab2.setVisibility(size > 4 ? View.VISIBLE : View.GONE);
		tab1.setBackgroundColor(Color.parseColor("#2E353C"));
		tab2.setBackgroundColor(Color.parseColor("#efefef"));
	}

	/**
	 * 获取分享渠道
	 */
	private PlatformType getPlatformType(int pos) {
		// SparseArray.get returns null for a missing key, e.g. an empty slot on the last page.
		ShareChannel c = channels.get(pos);
		if (c == null) {
			return null;
		}
		return c.platformType;
	}

	/**
	 * 分享渠道model
	 */
	private class ShareChannel {
		/**
		 * platformType is null for the copy-link entry.
		 */
		private int          iconResId;
		private String       label;
		private PlatformType platformType;

		private ShareChannel(int iconResId, String label, PlatformType platformType) {
			this.iconResId = iconResId;
			this.label = label;
			this.platformType = platformType;
		}
	}

	//数据汇报
	private void record(int pos) {
		Map<String, String> map = new HashMap<>();
		// Reads the event at the channel's position, so ShareEvent.getShareEvents() must stay
		// aligned with channels; a position past its end throws IndexOutOfBoundsException.
		ShareEvent event = ShareEvent.getShareEvents().get(pos);
		map.put("se_name", event.eventName);
		//SM事件标识：A0022
		map.put("sm_event_code", "A0022");
		//固定CE事件标识：PageShare
		map.put("ce_event_code", "PageShare");
		//页面类型：邀请好友页
		map.put("page_type", "邀请好友页");
		//分享类型：图片，链接
		map.put("shareClass", "图片，链接");
		//分享媒介
		map.put("shareType", event.shareType);
		EventTracker.trackEvent(map);
	}
}
