/*
 * Drives an expandable home-page list where each group is a game header and each group has exactly
 * one child row showing that game's hot goods, a left publish/download button and a right "more"
 * button. Expanding a group asks the presenter for the game's goods if it has none, collapses the
 * group that was open before, and logs a tracking event. The presenter answers through
 * updateGameGoods or markLoadFailed, which set the game's load status and refresh the list, so
 * getChildView switches between loading, retry and content layouts. A header click records the
 * header's height and position so the next binding of that child scrolls it into view, and
 * onDownloadProgress pushes DownloadManager events into the most recently bound child row.
 * setActionListener must be called before any group expands, because fetching goods goes through
 * that presenter.
 */
package com.gallafen.mall.mainpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.DownloadState;
import com.gallafen.mall.common.enums.LoadStatusEnum;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.base.common.CollectionUtil;
import com.r2.diablo.arch.library.base.util.DensityUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.game.bean.GameBeanForMainPage;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.mainpage.IMainPagePresenter;
import com.gallafen.mall.mainpage.bean.GoodsBean;
import com.gallafen.mall.mainpage.bean.GoodsInfoBean;
import com.gallafen.mall.mainpage.download.DownloadCallback;
import com.gallafen.mall.mainpage.download.DownloadManager;
import com.gallafen.mall.mainpage.download.DownloadInfoBean;
import com.gallafen.mall.mainpage.ui.GameListView;
import com.gallafen.mall.specialgame.bean.ParamFromNative;

import java.util.ArrayList;

public class GameListAdapter extends BaseExpandableListAdapter implements OnGroupExpandListener, OnGroupCollapseListener {
    private Context context;
    private GameListView listView;
    /**
     * Position of the one group treated as open; it starts at 0, so the first expansion of any
     * other group also calls collapseGroup(0).
     */
    private int expandedGroup=0;
    private final LayoutInflater inflater;
    /**
     * Pixel height of the last clicked header, captured in its click listener and used to offset
     * the scroll in getChildView.
     */
    private int groupHeight;
    /**
     * Group positions index straight into this list, and setGames replaces it wholesale.
     */
    public ArrayList<GameBeanForMainPage> games;
    /**
     * Holder of the child row bound most recently; getChildView reassigns it on every call and
     * onDownloadProgress writes into it.
     */
    ChildViewHolder childHolder=null;
    /**
     * Presenter that fetches goods; it stays null until setActionListener is called.
     */
    private IMainPagePresenter actionListener;
    /**
     * Only expandGroupAt writes this; getGroupView reads the arrow state from listView instead.
     */
    private SparseArray<ArrowStatus> arrowStatuses=new SparseArray<ArrowStatus>();
    enum ArrowStatus{
        UP,DOWN;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole game whatever childPosition is, since each group has a single child.
        return games.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public GameListAdapter(Context context, GameListView listView){
        // Registering as expand and collapse listener here is what makes onGroupExpand run; games
        // starts empty, so getGroupCount is 0 until setGames.
        this.context=context;
        games=new ArrayList<GameBeanForMainPage>();
        this.listView=listView;
        listView.setOnGroupExpandListener(this);
        listView.setOnGroupCollapseListener(this);
        inflater = LayoutInflater.from(context);

    }


    public void setGames(ArrayList<GameBeanForMainPage> games){
        // A null or empty list is ignored and the previous games are kept; no refresh is triggered
        // here, so the caller must notify the list.
        if(CollectionUtil.isNotEmpty(games)){
            this.games=games;

        }
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // 注意，这个方法在与GroupView的监听处理中，要注意groupPosition与parent及其layoutparams的关系
        LogUtil.d("GameListGroupAdapter", "getChildView threadname=" + Thread.currentThread().getName());
        // Standard recycling: a new row is inflated and its views are cached in a holder kept as
        // the view's tag, while a recycled row reuses that tag.
        if (convertView == null) {
            LogUtil.d("getChildView", "get holder");
            childHolder = new ChildViewHolder();
            convertView = inflater.inflate( R.layout.mainpage_game_list_item,  null);
            initChildViews(convertView, childHolder);
            convertView.setTag(childHolder);
        }else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // With no games the row is returned unbound.
        if(!CollectionUtil.isNotEmpty(games)){
            return convertView;
        }

        final GameBeanForMainPage game = (GameBeanForMainPage)games.get(groupPosition);
        final GoodsInfoBean goodsInfo = game.getGoodsInfo();
        // Any game that already holds goods is forced to OK, so it shows content even if its
        // status was LOADING or FAIL.
        if(goodsInfo!=null){
            goodsInfo.setGameId(game.getGameId());
            game.setLoadStatusEnum(LoadStatusEnum.OK);
        }
        final LoadStatusEnum loadStatusEnum = game.getLoadStatusEnum();

        if(loadStatusEnum.equals(LoadStatusEnum.LOADING)){
            childHolder.mainLayout.setVisibility(View.GONE);
            childHolder.dataLoadingView.setVisibility(View.VISIBLE);
            childHolder.loadingView.setVisibility(View.VISIBLE);
            childHolder.clickReloadView.setVisibility(View.GONE);
        }else if(loadStatusEnum.equals(LoadStatusEnum.FAIL)){
            childHolder.mainLayout.setVisibility(View.GONE);
            childHolder.dataLoadingView.setVisibility(View.VISIBLE);
            childHolder.loadingView.setVisibility(View.GONE);
            childHolder.clickReloadView.setVisibility(View.VISIBLE);
            // The click handler captures this local copy, because the shared childHolder field is
            // reassigned when later rows are bound before the click happens.
            final ChildViewHolder holder = childHolder;
            holder.clickReloadView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    holder.loadingView.setVisibility(View.VISIBLE);
                    holder.clickReloadView.setVisibility(View.GONE);

                    // The retry re-requests goods; the answer returns through updateGameGoods or
                    // markLoadFailed, which refresh the list and rebind this row.
                    loadGoodsForGame(game);
                }
            });
        }else if(loadStatusEnum.equals(LoadStatusEnum.OK)){
            childHolder.mainLayout.setVisibility(View.VISIBLE);
            childHolder.dataLoadingView.setVisibility(View.GONE);
            //热卖物品
            bindGoodsList(childHolder,goodsInfo,groupPosition);
            //发布按钮
            bindLeftButton(childHolder, goodsInfo, groupPosition);
            //更多按钮
            bindRightButton(childHolder, goodsInfo, groupPosition);
            //点击group后，延时滚动list
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && pendingScrollGroup==groupPosition){
                // These two values only feed the log line below.
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int offsetCount = groupPosition - firstVisiblePosition + 1;
                LogUtil.d("offsetCount", "&&" + offsetCount + " height " + groupHeight + " firstVisiblePosition " + firstVisiblePosition + " groupPosition " + groupPosition);
                // Targets flat position groupPosition+1, which is this group's child when every
                // earlier group is collapsed, placing it 0.8 of a header below the top; a 100 px
                // header gives an 80 px offset, animated over 150 ms.
                listView.smoothScrollToPositionFromTop(groupPosition+1, (int) (groupHeight * 0.8), 150);
                // Reset so the scroll runs only once per header click, not on every later rebind
                // of this child.
                pendingScrollGroup=-1;
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each game has exactly one child row holding all its goods.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return games.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return games.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * -1 means no scroll is pending; a header click sets it and getChildView consumes it.
     */
    private int pendingScrollGroup=-1;

    @Override
    public View getGroupView(final int groupPosition, final boolean expanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder = null;
        if(convertView==null){
            groupHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.mainpage_game_list_group, null);
            //title
            groupHolder.titleView= (TextView) convertView.findViewById(R.id.group_title_name);
            groupHolder.activityView= (TextView) convertView.findViewById(R.id.group_activity);
            groupHolder.goodsMsgView= (TextView) convertView.findViewById(R.id.group_goodsMsg);
            groupHolder.hotView= (TextView) convertView.findViewById(R.id.group_title_hot);
            groupHolder.gameLogoView=(ImageView) convertView.findViewById(R.id.gamelogo);
            //热卖物品的箭头
            groupHolder.expandIconView=(ImageView) convertView.findViewById(R.id.iv_expand);
            groupHolder.triangleView=(ImageView) convertView.findViewById(R.id.iv_triangle);
            groupHolder.bottomLineView=(TextView) convertView.findViewById(R.id.iv_trianglebottomline);
            LinearLayout mainContentLayout=(LinearLayout) convertView.findViewById(R.id.ll_maincontent);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        if(!CollectionUtil.isNotEmpty(games)){
            return convertView;
        }

        final GameBeanForMainPage game = (GameBeanForMainPage)games.get(groupPosition);
        //游戏名称
        String gameName=game.getGameName();
        if(TextUtils.isEmpty(gameName)){
            groupHolder.titleView.setVisibility(View.GONE);
        }else{
            groupHolder.titleView.setVisibility(View.VISIBLE);
            // Spaces are stripped from the name before it is parsed as HTML.
            groupHolder.titleView.setText(Html.fromHtml(gameName.replaceAll(" ", "")));
        }
        String activityMsg=game.getActivityMsg();
        if(TextUtils.isEmpty(activityMsg)){
            groupHolder.activityView.setVisibility(View.GONE);
        }else{
            groupHolder.activityView.setVisibility(View.VISIBLE);
            groupHolder.activityView.setText(Html.fromHtml(activityMsg));
        }
        String goodsMsg=game.getGoodsMsg();
        if(TextUtils.isEmpty(goodsMsg)){
            groupHolder.goodsMsgView.setVisibility(View.GONE);
        }else{
            groupHolder.goodsMsgView.setVisibility(View.VISIBLE);
            groupHolder.goodsMsgView.setText(Html.fromHtml(goodsMsg));
        }

        // The smallIcon value is rendered as HTML text in the hot label, not loaded as an image.
        String smallIcon=game.getSmallIcon();
        if(TextUtils.isEmpty(smallIcon)){
            groupHolder.hotView.setVisibility(View.GONE);
        }else{
            groupHolder.hotView.setVisibility(View.VISIBLE);
            groupHolder.hotView.setText(Html.fromHtml(smallIcon));
        }
        //图片操作
        String gameIcon=game.getGameIcon();
        // With an empty icon URL no load is started, so a recycled header keeps the logo it
        // already showed.
        if(!TextUtils.isEmpty(gameIcon)){
            // Corners are rounded at 13 dp, with the same default drawable used as placeholder and
            // on error.
            ImageLoader.loadRoundImage(gameIcon, Utility.dpToPx(13.0F), R.drawable.app_pic_default, R.drawable.app_pic_default, groupHolder.gameLogoView);
        }

        //拿到它的展开状态
        boolean isExpand = listView.isGroupExpanded(groupPosition);
        groupHolder.bottomLineView.setVisibility(View.VISIBLE);
        if (isExpand) {
            groupHolder.triangleView.setVisibility(View.VISIBLE);
            groupHolder.expandIconView.setImageResource(R.drawable.up);
            LogUtil.d("arrowstatus", groupPosition + "____UP");
        } else {
            groupHolder.triangleView.setVisibility(View.GONE);
            groupHolder.expandIconView.setImageResource(R.drawable.down);
        }
        // The toggle uses the expanded value captured when this header was bound, so it depends on
        // the header being rebound after each expand or collapse.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNotNull = CollectionUtil.isNotNull(listView);
                if (expanded) {
                    if (isNotNull) {
                        listView.collapseGroup(groupPosition);
                    }

                } else {
                    if (isNotNull) {
                        // Animated expansion is used only on API 14 and above.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            listView.expandGroup(groupPosition, true);
                        } else {
                            listView.expandGroup(groupPosition);
                        }
                    }
                }
                // Recorded on both expand and collapse; the pending scroll then fires the next
                // time this group's child is bound with status OK.
                groupHeight = v.getHeight();
                pendingScrollGroup = groupPosition;
            }
        });
        return convertView;
    }

    @Override
    public void onGroupCollapse(int i) {
    }

    @Override
    public void onGroupExpand(final int position) {
        // Runs for user clicks and for expandGroupAt alike, because the list calls this listener
        // for every expansion.
        LogUtil.d("GameListGroupAdapter", "onGroupExpand  " + Thread.currentThread().getName());
        // 请求网络，获取商品信息列表
        GameBeanForMainPage game = (GameBeanForMainPage) games.get(position);
        if (game == null) {
            return;
        }
        GoodsInfoBean goodsInfo = game.getGoodsInfo();
        // Goods are fetched only once per game; an already loaded goods list is reused on later
        // expansions.
        if (goodsInfo == null) {
            loadGoodsForGame(game);
        }
        // Runs before the tracking early return, so collapsing happens even for unnamed games.
        collapseOtherGroup(position);
        // 统计
        String groupPosition = (position + 1) + "";
        String gameId = game.getGameId() + "";
        // Games without a name are not tracked, though their goods were already requested above.
        if (TextUtils.isEmpty(game.getGameName())) {
            return;
        }
        // Game type 1 logs "1" and every other type logs "0".
        String gameType = (game.getGameType() == 1) ? "1" : "0";
        String action = StatisticsLogActionEnum.HOME_GAME_EXT.getDesc();
        PageTracker.track(context, action, groupPosition, gameId, gameType);
    }

    private void collapseOtherGroup(int groupPosition) {
        // Keeps at most one group open: with expandedGroup 0, expanding 3 collapses 0 and stores
        // 3, while re-expanding 3 does nothing here.
        if (expandedGroup != groupPosition) {
            listView.collapseGroup(expandedGroup);
            expandedGroup = groupPosition;
        }
    }

    private void loadGoodsForGame(GameBeanForMainPage game){
        // Throws if setActionListener was never called.
        this.actionListener.fetchGoodsOfGame(game.getGameId(), game.getGameType());
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Clicks are handled by listeners on the row's inner views, not by child selection.
        return false;
    }


    private class GroupViewHolder{
        public TextView titleView;
        public TextView activityView;
        public TextView goodsMsgView;

        public TextView hotView;
        public ImageView gameLogoView;
        public ImageView triangleView;
        public ImageView expandIconView;
        public TextView bottomLineView;

    }

    /**
     * Cached child-row views; the progress bar and publish button share one slot and are shown
     * alternately.
     */
    public   class  ChildViewHolder{
        public Button  publishButton;	//发布按钮

        public Button  moreButton;	//更多按钮
        public ProgressBar downloadProgress;	//下载进度

        public LinearLayout goodsContainer;

        public View dataLoadingView;
        public View  clickReloadView;//重新加载
        public View  loadingView;//加载中
        public View  mainLayout;
    }

    /**
     * Game type 1 with a link gets a publish click, and type 2 gets download handling; for other
     * types only the label is set, so visibility and listener stay as the recycled row had them.
     */
    private void bindLeftButton(ChildViewHolder holder,final GoodsInfoBean bean,final int pos){
        if(holder==null||bean==null){
            return ;
        }
        String text=bean.getLeftButtonName();
        if(!TextUtils.isEmpty(text)){
            holder.publishButton.setText(text);
        }
        final String leftLink=bean.getLeftButtonLink();
        final GameBeanForMainPage game=games.get(pos);
        if(game.getGameType()==1&&leftLink!=null){
            holder.publishButton.setVisibility(View.VISIBLE);
            holder.downloadProgress.setVisibility(View.GONE);
            String action = StatisticsLogActionEnum.HOME_GAME_PUBLISH.getDesc();
            holder.publishButton.setOnClickListener(new GoodsClickListener(leftLink,pos,action,0));
        }else if(game.getGameType()==2){
            final String gameIdKey = "" + game.getGameId();
            // The progress bar replaces the button while a download event for this game's id
            // exists with progress below 100.
            if(DownloadManager.downloadEvents!=null&&!DownloadManager.downloadEvents.isEmpty()&&
                    DownloadManager.downloadEvents.get(gameIdKey)!=null&&DownloadManager.downloadEvents.get(gameIdKey).getProgress() < 100) {
                holder.publishButton.setVisibility(View.GONE);
                holder.downloadProgress.setVisibility(View.VISIBLE);
                holder.downloadProgress.setProgress(DownloadManager.downloadEvents.get(gameIdKey).getProgress());
            } else {
                holder.publishButton.setVisibility(View.VISIBLE);
                holder.downloadProgress.setVisibility(View.GONE);

                // This reduces to an event existing for this game, which shows the install label;
                // with no event the download label is shown.
                if(DownloadManager.downloadEvents!=null&&(DownloadManager.downloadEvents==null||DownloadManager.downloadEvents.get(gameIdKey)!=null)){
                    holder.publishButton.setText(context.getResources().getString(R.string.installapp));
                }else{
                    holder.publishButton.setText(context.getResources().getString(R.string.download));
                }

            }

            holder.publishButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap builds a new DownloadManager with a new callback and starts
                    // leftLink keyed by the game id string.
                    DownloadManager dm = new DownloadManager(new DownloadCallback());
                    dm.start(leftLink, gameIdKey);
                }
            });
            holder.downloadProgress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the bar cancels the download; onDownloadProgress then brings the
                    // button back when the group is open.
                    if(DownloadManager.downloadEvents.get(gameIdKey)!=null) {
                        DownloadManager.downloadEvents.get(gameIdKey).cancel(DownloadState.CANCELLED);
                    }
                }
            });
        }
    }

    /**
     * Opens a link and logs a tracking event, choosing its path by statType; pageType 0 means "use
     * the detail page".
     */
    private class GoodsClickListener implements OnClickListener{
        private String url;
        private int position;
        private String statType;
        private int pageType;
        public GoodsClickListener(String url,int position,String statType,int pageType){
            super();
            this.url=url;
            this.position=position;
            this.statType=statType;
            this.pageType=pageType;
        }

        @Override
        public void onClick(View arg0) {
            // The game is looked up by position at click time, so it reflects the current games
            // list.
            GameBeanForMainPage game=games.get(position);
            int gameId = game.getGameId();
            String openUrl=url;
            GoodsInfoBean goodsInfoBean = game.getGoodsInfo();
            if (StatisticsLogActionEnum.HOME_GAME_PUBLISH.getDesc().equals(statType)) {
                // The publish path logs the game id in the position slot with empty id and type,
                // opens the left link as a detail page only when hosted in HomeActivity, and
                // returns before any later tracking; with no goods info the click does nothing.
                if (statType.equals(StatisticsLogActionEnum.HOME_GAME_PUBLISH.getDesc()) && goodsInfoBean != null) {
                    String groupPosition = game.getGameId() + "";
                    String gameId1 = "";
                    String gameType = "";
                    PageTracker.track(context, statType, groupPosition, gameId1, gameType);
                    if (context instanceof HomeActivity) {
                        int actionType = OpenWindowType.OPEN_ACTIVITY.getTypeCode();
                        int openWindowAction = PageActionType.ACTION_DETAIL.getTypeCode();
                        Utility.openWindow((HomeActivity) context, actionType, openWindowAction, goodsInfoBean.getLeftButtonLink());
                    }
                    return;
                }
            } else {
                if(pageType==0){
                    // This overwrites the field, so the default sticks for later clicks on the
                    // same listener.
                    pageType=PageActionType.ACTION_DETAIL.getTypeCode();
                }
                // Special-game pages receive a JSON ParamFromNative instead of a bare URL,
                // carrying the game id, a URL with the game id appended and from set to 1.
                if(pageType==PageActionType.ACTION_SPECIALGAME.getTypeCode().intValue()){
                    ParamFromNative param=new ParamFromNative();
                    param.setGameId(gameId);
                    //需要在url后拼接gameId
                    openUrl = Utility.buildUrl(url, gameId,0);
                    param.setUrl(openUrl);
                    param.setFrom(1);
                    openUrl = new Gson().toJson(param);
                }
                int paramt = OpenWindowType.OPEN_ACTIVITY.getTypeCode();
                // Requires the context to be an Activity.
                Utility.openWindow((Activity) context, paramt, pageType, openUrl);
            }
            int gameType;
            if(game.getGameType()==1){
                gameType = 1;
            }else{
                gameType = 0;
            }
            //游戏首页统计
            if(StatisticsLogActionEnum.HOME_GAME.getDesc().equals(statType)){
                gameId=game.getGameId();
                String groupPosition= (position+1)+"";
                String gameId1= gameId +"";
                String gameType1= gameType +"";
                PageTracker.track(context, statType, groupPosition, gameId1, gameType1);
                return;
            }
            // The "more" event logs only the game id.
            if(statType.equals(StatisticsLogActionEnum.HOME_GAME_MORE.getDesc())){
                gameId=game.getGameId();
                String gameId1= gameId +"";
                PageTracker.track(context,statType,gameId1,"","");
                return;
            }
            //物品列表item的点击
            if(goodsInfoBean==null){
                return;
            }
            // Each goods entry whose icon or message link equals this URL logs one event, so a URL
            // shared by several entries is logged once per entry.
            ArrayList<GoodsBean> goodsList = goodsInfoBean.getGoodsList();
            for (GoodsBean goodsBean: goodsList) {
                if(url.equals(goodsBean.getGoodsIconLink()) ||url.equals(goodsBean.getGoodsMsgLink()) ){
                    String staticGoodType = goodsBean.getGoodsIconType()+"";
                    String gameId1= gameId +"";
                    String gameType1= gameType +"";
                    if(statType.equals(StatisticsLogActionEnum.HOME_GAME_PID.getDesc())){
                        PageTracker.track(context,statType,staticGoodType,gameId1,gameType1);
                        continue;
                    }
                    if(statType.equals(StatisticsLogActionEnum.HOME_GAME_TITLE.getDesc())){
                        PageTracker.track(context,statType,staticGoodType,gameId1,gameType1);
                        continue;
                    }
                }
            }
         }
    }
    /**
     * A null link clears the listener so a recycled row does not keep the previous game's action;
     * the page type comes from the goods info.
     */
    private void bindRightButton(ChildViewHolder holder, final GoodsInfoBean bean, final int pos){
        if(holder==null||bean==null){
            return ;
        }
        String text=bean.getRightButtonName();
        if (!TextUtils.isEmpty(text)) {
            holder.moreButton.setText(text);
        }
        String rightLink=bean.getRightButtonLink();
        //跳转物品列表信息
        if(rightLink!=null){
            String action = StatisticsLogActionEnum.HOME_GAME_MORE.getDesc();
            holder.moreButton.setOnClickListener(new GoodsClickListener(rightLink,pos,action,bean.getPageType()));
        }else{
            holder.moreButton.setOnClickListener(null);
        }
    }

    public ArrayList<GameBeanForMainPage> getGames() {
        return games;
    }

    public void markLoadFailed(int gameId){
        // Only the first game with this id is marked; the refresh then shows the retry view in its
        // row.
        for(GameBeanForMainPage game:games){
            if(game.getGameId()==gameId){
                game.setLoadStatusEnum(LoadStatusEnum.FAIL);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Copies the fetched goods onto the matching game already in the list and stamps it with that
     * game's id; the incoming goods info must be non-null.
     */
    public void updateGameGoods(GameBeanForMainPage game){
        for(GameBeanForMainPage target: games){
            if(target.getGameId()==game.getGameId()){
                game.getGoodsInfo().setGameId(target.getGameId());
                target.setGoodsInfo(game.getGoodsInfo());
                target.setLoadStatusEnum(LoadStatusEnum.OK);
                notifyDataSetChanged();
                break;
            }
        }
    }
    /**
     * Expanding here also fires onGroupExpand, which loads goods and collapses the previously open
     * group.
     */
    public void expandGroupAt(int groupPosition){
        if(CollectionUtil.isNotNull(listView)){
            listView.expandGroup(groupPosition);
            if(CollectionUtil.isNotNull(arrowStatuses)){
                arrowStatuses.put(groupPosition,ArrowStatus.UP);
            }
        }

    }
    public void setActionListener(IMainPagePresenter actionListener){
        this.actionListener=actionListener;
    }

    /**
     * 初始化view
     *
     * @param holder
     */
    private void initChildViews(View convertView, ChildViewHolder holder) {

        // Looks up every child-row view once per inflated row so rebinding avoids repeated
        // findViewById calls.
        holder.goodsContainer = (LinearLayout) convertView.findViewById(R.id.ll_goodscontainer);

        holder.publishButton= (Button) convertView.findViewById(R.id.btn_publishgoods);
        holder.moreButton= (Button) convertView.findViewById(R.id.btn_moregoods);
        holder.downloadProgress= (ProgressBar) convertView.findViewById(R.id.game_download_progress);

        holder.dataLoadingView=convertView.findViewById(R.id.dataloading);
        holder.clickReloadView=convertView.findViewById(R.id.clickreload);
        holder.loadingView=convertView.findViewById(R.id.loading);

        holder.mainLayout=convertView.findViewById(R.id.mainlayout);
    }

    /**
     * Rebuilds the container on every bind, removing old rows and inflating one per goods entry
     * with a 6 dp bottom margin; an empty or missing list hides the container.
     */
    private void bindGoodsList(ChildViewHolder holder,GoodsInfoBean bean,int position){
        if(holder==null||bean==null){
            return ;
        }
        ArrayList<GoodsBean> list=bean.getGoodsList();
        if(CollectionUtil.isNotEmpty(list)){
            holder.goodsContainer.setVisibility(View.VISIBLE);
            holder.goodsContainer.removeAllViews();
            for (final GoodsBean goodsBean : list) {
                View view=inflater.inflate( R.layout.item_mainpage_gamelist_goods,  null);
                ImageView goodImageView=(ImageView)view.findViewById(R.id.sd_icon);
                TextView iconName=(TextView)view.findViewById(R.id.tv_icon_name);
                TextView textView=(TextView)view.findViewById(R.id.tv_text);
                bindGoodsItem(goodImageView,iconName,textView,goodsBean,position);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0,(int) DensityUtils.dpToPx(JymApplication.getContext(), 6.0F));
                view.setLayoutParams(layoutParams);
                holder.goodsContainer.addView(view);
            }
        }else{
            holder.goodsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one goods row; special-game goods share one click listener that builds the page
     * parameters, while other goods use GoodsClickListener with title or icon tracking.
     */
    private void bindGoodsItem(ImageView goodImageView,final TextView iconName,final TextView textView,GoodsBean bean,int pos){
        iconName.setText(bean.getGoodsIconName());
        String iconImgUrl=bean.getIconImgUrl();

        ImageLoader.loadImage(iconImgUrl, R.drawable.list_icon_account, R.drawable.list_icon_account, goodImageView);
        final String goodsMsg=bean.getGoodsMsg();
        final String msgLink=bean.getGoodsMsgLink();
        final String iconLink=bean.getGoodsIconLink();
        // The goods message is parsed as HTML before display.
        textView.setText(Html.fromHtml(goodsMsg));
        if(bean.getPageType() == PageActionType.ACTION_SPECIALGAME.getTypeCode().intValue()){
            int gameId=this.games.get(pos).getGameId();
            int domaincode=bean.getGoodsDomainCode();
            final String servername=bean.getServerName();
            String domainname=bean.getGoodsDomainDesc();
            ParamFromNative param=new ParamFromNative();
            param.setGameId(gameId);
            param.setpId(domaincode);
            param.setGoodTypeName(domainname);
            param.setFrom(1);
            // Both views share this parameter object, and each click overwrites its URL and server
            // name.
            final ParamFromNative finalParam = param;
            OnClickListener clickListener = new OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    String url;
                    // A text click opens msgLink with the server name, while an icon-name click
                    // opens iconLink with the server name cleared.
                    if(arg0.getId()==textView.getId()){
                        url=msgLink;
                        finalParam.setServerName(servername);
                    }else{
                        url=iconLink;
                        finalParam.setServerName(null);
                    }
                    finalParam.setUrl(url);
                    int paramt = PageActionType.ACTION_SPECIALGAME.getTypeCode();
                    int openWindowType = OpenWindowType.OPEN_ACTIVITY.getTypeCode();
                    String json=new Gson().toJson(finalParam);
                    Utility.openWindow((Activity)context, openWindowType, paramt, json);
                }
            };
            textView.setOnClickListener(clickListener);
            iconName.setOnClickListener(clickListener);
        }else{
            textView.setOnClickListener(new GoodsClickListener(msgLink,pos, StatisticsLogActionEnum.HOME_GAME_TITLE.getDesc(), bean.getPageType()));
            iconName.setOnClickListener(new GoodsClickListener(iconLink,pos,StatisticsLogActionEnum.HOME_GAME_PID.getDesc(),bean.getPageType()));
        }
    }

    /**
     * True when any game with this id is expanded; gameId must parse as an int or parseInt throws.
     */
    private boolean isGameExpanded(String gameId) {
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getGameId() == Integer.parseInt(gameId) && listView.isGroupExpanded(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes into childHolder, the row from the latest getChildView call, so at least one child
     * must have been bound; states other than those handled below are ignored.
     */
    public void onDownloadProgress(DownloadInfoBean evet) {

        String gameId = evet.getGameId();
        int downloadProgress = evet.getProcess();
        int state = evet.getDownloadStatu();
        // While downloading, each expanded game with this id shows the progress bar in place of
        // the button; for example, progress 40 for an open game sets the bar to 40.
        if (state == DownloadState.DOWNLOADING) {
            for (int i = 0; i < games.size(); i++) {
                if (games.get(i).getGameId() == Integer.parseInt(gameId)) {
                    //游戏首页如果没有展开，不需要更新下载进度
                    if (listView.isGroupExpanded(i)) {
                        childHolder.downloadProgress.setProgress(downloadProgress);
                        childHolder.downloadProgress.setVisibility(View.VISIBLE);
                        childHolder.publishButton.setVisibility(View.GONE);
                    }
                }
            }
            } else if ((state == DownloadState.CANCELLED || state == DownloadState.IDLE) && isGameExpanded(gameId)) {
            childHolder.downloadProgress.setVisibility(View.GONE);
            childHolder.publishButton.setVisibility(View.VISIBLE);
        }else if(state == DownloadState.INSTALLABLE && isGameExpanded(gameId)){
            childHolder.downloadProgress.setVisibility(View.GONE);
            childHolder.publishButton.setVisibility(View.VISIBLE);
            childHolder.publishButton.setText(context.getResources().getString(R.string.installapp));
        }
    }
}
