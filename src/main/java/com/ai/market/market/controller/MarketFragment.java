/*
 * Runs the home market tab. It shows a pull-to-refresh list of products from the shared grooms
 * collection, topped by a header with a banner pager, four entry tiles, a topic bar and two
 * rotating tip panels, plus an extra tip header shown only to a logged-in user who has a name.
 * onViewCreated builds the list and its headers, attaches a listener to the collection, and then
 * asks ProductManager for the first page. The listener's callbacks refresh the adapter, add an
 * "all products" footer once, and scroll the header out of view. Broadcasts refresh the banners
 * and add or remove the user tip header. TipProxy keeps both tip panels sliding in a chained loop,
 * and a Timer restarts them if they stall.
 */
package com.ai.market.market.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.cheats.controller.AppCheckActivity;
import com.ai.market.cheats.controller.CheatsActivity;
import com.ai.market.cheats.controller.RenHangActivity;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.activity.BrowserActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.utils.CollectionUtil;
import com.ai.market.common.utils.Util;
import com.ai.market.common.view.adpater.BannerAdapter;
import com.ai.market.common.view.widget.BannerContainer;
import com.ai.market.common.view.widget.BaseListView;
import com.ai.market.home.controller.BaseHomeFragment;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.market.view.adapter.ProductAdapter;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.controller.MeUserInfoActivity;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.model.Tip;
import com.ai.market.op.service.OpManager;
import com.ai.market.sys.model.Ads;
import com.ai.market.sys.model.Topic;
import com.ai.market.sys.service.SysManager;
import com.ai.market.view.widget.TopicBarLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MarketFragment extends BaseHomeFragment {

    @Bind(R.id.refreshListView)
    public PullToRefreshListView refreshListView;

    /**
     * The adapter is built over this collection's items list, so it shows whatever the singleton's
     * collection holds; initGroomListener installs this fragment's listener on it and onDestroy
     * clears it.
     */
    LPCollection grooms = ProductManager.getInstance().grooms;

    private ProductAdapter productAdapter;

    private BannerAdapter bannerAdapter;

    private BannerContainer bannerContainer;

    /**
     * Its timer is only created by start, which initMarketHeader calls, so onDestroyView expects
     * the header to have been built.
     */
    TipProxy tipProxy = new TipProxy();

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.tab_home));

        setRightTextButton(getString(R.string.to_cheats)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host activity is a BaseActivity; every navigation handler in this
                // fragment makes the same cast.
                BaseActivity activity = ((BaseActivity) getActivity());
                activity.startActivity(CheatsActivity.class);
            }
        });
    }

    @Override
    protected void registerReceiver(BroadcastReceiver broadcastReceiver) {
        // These five actions match the cases in onReceive; the online-update case does nothing
        // there.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ai.market.sys.config.ready");
        filter.addAction("com.ai.market.online.update");
        filter.addAction("com.ai.market.user.logged.in");
        filter.addAction("com.ai.market.user.logged.out");
        filter.addAction("com.ai.market.user.info.updated");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.ai.market.sys.config.ready":
                // Uses bannerAdapter and bannerContainer, which initMarketHeader creates, so the
                // view must exist before this broadcast arrives.
                bannerAdapter.setBanners(SysManager.getInstance().config.getBanner_ads());
                bannerContainer.notifyDataSetChanged();
                break;
            case "com.ai.market.user.logged.in":
            case "com.ai.market.user.logged.out":
            case "com.ai.market.user.info.updated":
                // The same condition is used in initRefreshListView. A null aiTipView means no
                // header is attached, so repeated broadcasts never add it twice or remove a view
                // that isn't there.
                if (UserManager.getInstance().loggedIn && !TextUtils.isEmpty(UserManager.getInstance().user.getName())) {
                    if (aiTipView == null) {
                        refreshListView.getRefreshableView().addHeaderView(aiTipView = initAiTipView());
                    }
                } else {
                    if (aiTipView != null) {
                        refreshListView.getRefreshableView().removeHeaderView(aiTipView);
                        aiTipView = null;
                    }
                }
                break;
            case "com.ai.market.online.update":
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_market, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new list view has no footer yet, so the flag is reset and the footer is added again on
        // the first successful load.
        groom_done = false;

        // The adapter and the listener must be in place before the load starts, or the first
        // result callback would have nothing to update.
        initRefreshListView();
        initGroomListener();

        //load
        ProductManager.getInstance().firstGroomProducts();
    }

    @Override
    public void onDestroy() {
        // The collection outlives the fragment, so its listener is dropped here to stop callbacks
        // from reaching this fragment's views after destruction.
        grooms.listener = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The Timer runs its own thread and keeps posting checks until it is cancelled.
        tipProxy.timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        refreshListView.setRefreshing();
    }

    private void initRefreshListView() {
        productAdapter = new ProductAdapter(getActivity(), grooms.items);
        productAdapter.setOnItemClickedListener(new BaseListView.OnItemClickedListener<Product>() {
            @Override
            public void onItemClick(Product item) {
                BaseActivity activity = ((BaseActivity) getActivity());
                activity.startActivity(ProductActivity.class, item);
            }
        });

        // Only pull-down refresh is enabled, which fits the empty onMore callback: this list has
        // no load-more.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.getRefreshableView().setAdapter(productAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Until the app config reports this key as tipped, every pull shows a confirm
                // dialog, and confirming sends a logged-out user to login. The refresh request
                // below is sent whether or not the dialog appears.
                if (!AppProxy.getInstance().getAppConfig().isTipped("refresh_tip.key")) {
                    ToastAide.sure(getString(R.string.tip_refresh), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!UserManager.getInstance().loggedIn) {
                                BaseActivity activity = ((BaseActivity) getActivity());
                                activity.startActivity(LoginActivity.class);
                            }
                        }
                    });
                }
                ProductManager.getInstance().refreshGroomProducts();
            }
        });

        // headerView is kept so notifyDataSetChanged can scroll by its measured height.
        refreshListView.getRefreshableView().addHeaderView(headerView = initMarketHeader());

        if (UserManager.getInstance().loggedIn && !TextUtils.isEmpty(UserManager.getInstance().user.getName())) {
            refreshListView.getRefreshableView().addHeaderView(aiTipView = initAiTipView());
        }
    }

    private View initMarketHeader() {
        final BaseActivity activity = ((BaseActivity) getActivity());

        // Inflating with a null parent drops the root's layout params; initAiTipView sets explicit
        // list params for this reason, while this header uses the list's defaults.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_market_header, null);

        // -- Banner --------
        final ViewPager pager = view.findViewById(R.id.BannerViewPager);
        final ViewGroup pointGroup = view.findViewById(R.id.BannerPointGroup);
        // The banners are read from the config at creation time and replaced later when the
        // config-ready broadcast arrives.
        bannerAdapter = new BannerAdapter<Ads>(activity, SysManager.getInstance().config.getBanner_ads());
        bannerAdapter.setOnItemClickedListener(new BannerAdapter.OnItemClickedListener<Ads>() {
            @Override
            public void onItemClick(Ads item) {
                BrowserActivity.openURL(activity, item.getLink());
            }
        });
        bannerContainer = new BannerContainer(activity, pager, pointGroup, bannerAdapter);
        bannerContainer.startAutoPage();

        // -- 信用查詢 --------
        view.findViewById(R.id.creditLayout).setOnClickListener(new View.OnClickListener() {
            @UMengEventAnnotation(event = "cheat_credit_check")
            @Override
            public void onClick(View v) {
                //是否登入
                if (activity.checkLoggedIn(true)) {
                    activity.startActivity(MeUserInfoActivity.class, "true");
                }
            }
        });

        // -- APP查詢 --------
        view.findViewById(R.id.appLayout).setOnClickListener(new View.OnClickListener() {
            @UMengEventAnnotation(event = "cheat_app_check")
            @Override
            public void onClick(View v) {
                activity.startActivity(AppCheckActivity.class);
            }
        });

        // -- 人行查詢 --------
        view.findViewById(R.id.renhangLayout).setOnClickListener(new View.OnClickListener() {
            @UMengEventAnnotation(event = "cheat_renhang_check")
            @Override
            public void onClick(View v) {
                activity.startActivity(RenHangActivity.class);
            }
        });

        // -- Cheats --------
        view.findViewById(R.id.cheatLayout).setOnClickListener(new View.OnClickListener() {
            @UMengEventAnnotation(event = "cheat_cheats")
            @Override
            public void onClick(View v) {
                activity.startActivity(CheatsActivity.class);
            }
        });

        // -- 專區 --------
        List<Topic> topics = SysManager.getInstance().config.getTopics();
        // The divider is hidden when CollectionUtil reports that the topic list is empty.
        view.findViewById(R.id.dividerLine).setVisibility(CollectionUtil.isEmpty(topics) ? View.GONE : View.VISIBLE);

        TopicBarLayout bar = view.findViewById(R.id.topicBarLayout);
        bar.setTopics(topics);

        bar.setOnTopicClickedListener(new TopicBarLayout.OnTopicClickedListener() {
            @UMengEventAnnotation(event = "home_click_topic")
            @Override
            public void onClickedTopic(Topic topic) {
                activity.startActivity(ProductsActivity.class, topic);
            }
        });

        // -- Tips --------
        tipProxy.start(
                new TipLayout(view.findViewById(R.id.tip1Layout)),
                new TipLayout(view.findViewById(R.id.tip2Layout)));

        return view;
    }

    /**
     * Set once the footer has been added, so each created view gets only one footer.
     */
    boolean groom_done;

    private View headerView;

    /**
     * The adapter is refreshed, the footer is added on the first call only, and after 600 ms the
     * list scrolls so that position 0, the banner header, has its top at minus its own height. For
     * example, with a 400 px header, its top sits at -400 and its bottom at the list's top edge,
     * so the products start at the top. The delay gives the list time to lay out the new data.
     */
    private void notifyDataSetChanged() {
        productAdapter.notifyDataSetChanged();
        if (!groom_done) {
            final BaseActivity activity = ((BaseActivity) getActivity());

            View view = LayoutInflater.from(activity).inflate(R.layout.layout_market_footer, null);

            view.setOnClickListener(new View.OnClickListener() {
                @UMengEventAnnotation(event = "home_all_product")
                @Override
                public void onClick(View v) {
                    // The code "00000" with the all-products title opens the full product list;
                    // TipLayout uses the same topic.
                    Topic topic = new Topic("00000", getString(R.string.all_products));
                    activity.startActivity(ProductsActivity.class, topic);
                }
            });

            refreshListView.getRefreshableView().addFooterView(view);
            groom_done = true;
        }

        refreshListView.getRefreshableView().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.getRefreshableView().smoothScrollToPositionFromTop(0, -headerView.getHeight());
            }
        }, 600);
    }

    private void initGroomListener() {
        // onFirst and onRefresh update the list only on success. onRefresh always ends the pull
        // indicator first, so a failed refresh still stops the spinner. onChanged only redraws the
        // rows, without adding a footer or scrolling.
        grooms.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean ok, Object msg) {
                if (ok) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onRefresh(boolean ok, Object msg) {
                refreshListView.onRefreshComplete();
                if (ok) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onMore(boolean ok, Object msg) {
            }

            @Override
            public void onChanged(Object msg) {
                productAdapter.notifyDataSetChanged();
            }
        };
    }

    private View aiTipView;

    private View initAiTipView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ai_tip, null);
        // An explicit 34 dp height, wrapped in list-view layout params, because the view was
        // inflated without a parent.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dpToPx(getResources(), 34)));
        return view;
    }

    /**
     * index walks round-robin over OpManager's tips for both panels. tickTime holds the moment the
     * last animation started, and the watchdog compares the clock against it.
     */
    public class TipProxy {
        int index = 0;
        long tickTime = 0;
        TipLayout tip1Layout;
        TipLayout tip2Layout;
        Timer timer;

        public void start(TipLayout tip1Layout, TipLayout tip2Layout) {
            OpManager.getInstance().startTip();
            this.tip1Layout = tip1Layout;
            this.tip2Layout = tip2Layout;
            animation1(tip1Layout);
            animation2(tip2Layout);

            timer = new Timer();
            // The TimerTask runs on the timer thread, so the check is posted to the main looper,
            // where the views live. It fires at once and then every 1000 ms. Each animation lasts
            // 1000 ms and starts the next, so ticks normally come about 1000 ms apart. For
            // example, if the last tick was at t=0, a check at t=1000 passes, but if no tick
            // follows, the check at t=2000 sees a gap of 2000 > 1500 and calls resume.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            long now = new Date().getTime();
                            if (now - tickTime > 1500) {
                                // animations have stalled, restart them
                                resume();
                            }
                        }
                    });
                }
            }, 0, 1000);
        }

        /**
         * Panel one starts by sliding out and panel two by sliding in, so the two stay out of
         * phase. startAnimation replaces any animation a view is already running.
         */
        public void resume() {
            animation1(tip1Layout);
            animation2(tip2Layout);
        }

        private void tick() {
            tickTime = new Date().getTime();
        }

        private void animation1(final TipLayout layout) {
            tick();
            // Slides the panel up by its own height, read at call time. Before layout the height
            // is 0, so the move covers no distance but still takes 1000 ms and still chains on.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -layout.tipLayout.getHeight());
            anim.setDuration(1000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The finished animation is cleared before the opposite one starts, so each
                    // panel alternates out and in without end.
                    layout.tipLayout.clearAnimation();
                    animation2(layout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layout.tipLayout.startAnimation(anim);
        }

        private void animation2(final TipLayout layout) {
            tick();
            // Slides the panel in from one height below its place. The text changes in
            // onAnimationStart, so new content enters while the old content has already left.
            TranslateAnimation anim = new TranslateAnimation(0, 0, layout.tipLayout.getHeight(), 0);
            anim.setDuration(1000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // A null tip leaves the previous text in place.
                    Tip tip = nextTip();
                    if (tip != null) {
                        layout.tipLayout.setTag(tip);
                        layout.tip1TextView.setText(tip.getTip1_txt());
                        layout.tip2TextView.setText(tip.getTip2_txt());
                        layout.tip3TextView.setText(tip.getTip3_txt());
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layout.tipLayout.clearAnimation();
                    animation1(layout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layout.tipLayout.startAnimation(anim);
        }

        /**
         * The index wraps before each read, which also covers a list that shrank between calls.
         * With three tips the reads go 0, 1, 2; index then becomes 3, resets to 0, and returns tip
         * 0. Both panels share the counter, so they show consecutive tips.
         */
        private Tip nextTip() {
            Tip tip = null;
            if (OpManager.getInstance().tips.size() == 0) {
                tip = null;
            } else {
                if (index >= OpManager.getInstance().tips.size()) {
                    index = 0;
                }
                tip = OpManager.getInstance().tips.get(index++);
            }
            return tip;
        }
    }

    /**
     * Wraps one tip panel and its three text views. A click always opens the all-products list and
     * does not read the Tip set as the panel's tag.
     */
    class TipLayout {
        LinearLayout tipLayout;
        TextView tip1TextView;
        TextView tip2TextView;
        TextView tip3TextView;

        TipLayout(LinearLayout tipLayout) {
            this.tipLayout = tipLayout;
            tip1TextView = tipLayout.findViewById(R.id.tip1TextView);
            tip2TextView = tipLayout.findViewById(R.id.tip2TextView);
            tip3TextView = tipLayout.findViewById(R.id.tip3TextView);
            tipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity activity = ((BaseActivity) getActivity());
                    Topic topic = new Topic("00000", getString(R.string.all_products));
                    activity.startActivity(ProductsActivity.class, topic);
                }
            });
        }
    }

}
