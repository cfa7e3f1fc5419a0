/*
 * Shows a paged list of favourite courses for GlobalConfig.userId, fetched ten per page by POST
 * from the myFavorites endpoint. onCreate requests page 1, and the pull layout's listener sets
 * refreshMode and currentPage before each further request. requestFavorites sends the request and
 * handleResponse parses the reply into favoriteList and pageInfo. updateListForMode then uses
 * refreshMode to create, replace or extend the adapter's rows and to end the matching pull.
 * refreshMode, currentPage, pageInfo and favoriteList are the state these steps share.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import evrerex.evrerex.Activity.CourseDetailsActivity;
import evrerex.evrerex.Entity.MeCourseEntity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_collection_me)
    ImageView ivCollectionMe;
    @BindView(R.id.lv_me_collection)
    PullableListView lvMeCollection;
    @BindView(R.id.me_collection_refresh)
    PullToRefreshLayout meCollectionRefresh;
    private List<MeCourseEntity.EntityBean.FavoriteListBean> favoriteList;
    private MeCollectionAdapter adapter;
    /**
     * Paging totals from the latest successful reply. It stays null until one arrives, and while
     * it is null load-more is refused.
     */
    private MeCourseEntity.EntityBean.PageBean pageInfo;
    /**
     * One-based page number sent in the URL. Load-more raises it before the request and onError
     * lowers it again, so it always names the last page asked for.
     */
    private int currentPage = 1;
    /**
     * Tells which action the next reply answers: 77 for the first load, 88 for a pull-down
     * refresh, 99 for a load-more. After the first load only the refresh listener changes it.
     */
    private int refreshMode = 77;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的收藏");

        loadCurrentPage();

        setupRefreshListener();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void setupRefreshListener(){
        meCollectionRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //刷新
                refreshMode = 88;
                // A refresh restarts from page 1, so later load-mores count on from there.
                currentPage = 1;
                loadCurrentPage();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //加载
                refreshMode = 99;
                // Asks for the next page only while pages remain. With totalPageSize 3,
                // currentPage 2 becomes 3 and is fetched, while currentPage 3 ends load-more with
                // code 2 and sends nothing. Before the first reply pageInfo is null and the same
                // code 2 is used.
                if(pageInfo != null && currentPage < pageInfo.getTotalPageSize()){
                    currentPage ++;
                    // Same URL form as loadCurrentPage, built here after the increment.
                    String url = GlobalConfig.server + "/webapp/user/myFavorites?" + "userId="+ GlobalConfig.userId +"&currentPage="+currentPage+"&pageSize="+10;
                    requestFavorites(url);
                }else{
                    meCollectionRefresh.loadMoreFinish(2);
                }
            }
        });
    }

    private void requestFavorites(String url){
        OkHttpUtils.post().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

                Log.e("TAG", "我的课程联网失败==" + e);
                // Undoes the increment from onLoadMore, so a retry asks for the same page again.
                if (refreshMode == 99) currentPage--;
                // Both pulls are ended with code 1, whichever one started the request, so neither
                // is left running.
                meCollectionRefresh.refreshFinish(1);
                meCollectionRefresh.loadMoreFinish(1);
                Toast.makeText(MyCollectionActivity.this, "网络有点不给力", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int i) {

                onSuccess(response,i);

            }

            public void onSuccess(String response, int id) {
                Log.e("TAG", "我的收藏=response=" + response);

                handleResponse(response);


            }
        });


    }

    /**
     * The reply needs top-level "message" and "success". A missing key throws JSONException, which
     * is printed, and the reply is dropped and the pulls end.
     */
    private void handleResponse(String response){
        try {
            JSONObject jsonObject=new JSONObject(response);
            String message=jsonObject.getString("message");
            if(jsonObject.getBoolean("success")){

                // Parsed a second time, now into MeCourseEntity, once the success flag is known to
                // be true.
                MeCourseEntity meCourseEntity = new Gson().fromJson(response,MeCourseEntity.class);
                favoriteList = meCourseEntity.getEntity().getFavoriteList();
                pageInfo = meCourseEntity.getEntity().getPage();

                // ivCollectionMe is shown only when the server reports zero favourites in total,
                // and is hidden otherwise; this check also runs on load-more replies.
                if(pageInfo.getTotalResultSize() == 0){
                    ivCollectionMe.setVisibility(View.VISIBLE);
                }else{
                    ivCollectionMe.setVisibility(View.GONE);
                }

                updateListForMode(refreshMode);

            }else{
                // A reply with success false shows the server's message and leaves the list as it
                // is.
                Toast.makeText(MyCollectionActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            meCollectionRefresh.refreshFinish(1);
            meCollectionRefresh.loadMoreFinish(1);
            Toast.makeText(MyCollectionActivity.this, "网络有点不给力", Toast.LENGTH_SHORT).show();
        }
    }



    public void loadCurrentPage(){
        String url = GlobalConfig.server + "/webapp/user/myFavorites?" + "userId="+ GlobalConfig.userId+"&currentPage="+currentPage+"&pageSize="+10;
        requestFavorites(url);

    }


    /**
     * Modes 77 and 88 end the pull-down refresh at the bottom. Mode 99 ends load-more and returns
     * before that. Any other mode ends neither. Until an adapter exists, any page is taken as the
     * first (77).
     */
    public void updateListForMode(int mode){
        switch (adapter == null ? 77 : mode){
            case 77:
                if(favoriteList != null){
                    // The adapter keeps this very list object, not a copy. Later replies assign
                    // new lists to favoriteList, so the adapter's list stays the one from the
                    // first reply, and clearItems and addItems change it in place.
                    adapter = new MeCollectionAdapter(this,favoriteList);
                    lvMeCollection.setAdapter(adapter);
                }



                break;
            case 88:
                currentPage = 1;
                // A null or empty first page leaves the rows from before the refresh on screen.
                if(favoriteList != null && favoriteList.size() > 0){
                    adapter.clearItems();
                    adapter.addItems(favoriteList);
                }


                break;
            case 99:

                if(favoriteList != null && favoriteList.size() > 0){
                    // Rows of the new page go after those already shown. An empty page adds
                    // nothing but still ends load-more.
                    adapter.addItems(favoriteList);
                }
                meCollectionRefresh.loadMoreFinish(0);

                return;
            default:
                return;

        }
        meCollectionRefresh.refreshFinish(0);
    }






    /**
     * Holds the row list for the favourites ListView and builds one course row per entry,
     * recycling rows through a holder kept in each view's tag.
     */
    public class MeCollectionAdapter extends BaseAdapter{
        private Context context;
        private List<MeCourseEntity.EntityBean.FavoriteListBean> items;

        public MeCollectionAdapter(Context context, List<MeCourseEntity.EntityBean.FavoriteListBean> favoriteList) {
            this.context = context;
            items = favoriteList;
        }


        /**
         * Empties the shared list in place and redraws; the caller then refills it with addItems.
         */
        public void clearItems(){
            items.clear();
            notifyDataSetChanged();
        }

        public void addItems(List<MeCourseEntity.EntityBean.FavoriteListBean> moreList){
            if(moreList != null && moreList.size() > 0){
                items.addAll(moreList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return items == null?0:items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, boxed as a Long by way of getItemId, not the favourite
            // entry.
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a row and binds a holder only when no view is passed in; a recycled row
            // already carries its holder as its tag.
            if(view == null){
                view = View.inflate(context, R.layout.item_me_course,null);
                view.setTag(new MeCourseHdler(view));
            }
            MeCourseHdler hdler = (MeCourseHdler) view.getTag();

            // The package parts are hidden on every row, including reused ones.
            hdler.viewPackage.setVisibility(View.GONE);
            hdler.llPackage.setVisibility(View.GONE);

            // The logo is a path joined to GlobalConfig.server. Glide keeps both the source and
            // the transformed image in its disk cache.
            String url = GlobalConfig.server + items.get(i).getLogo();
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(hdler.courseImage);//加载图片

            hdler.titleText.setText(items.get(i).getCourseName());

            ArrayList<String> list = new ArrayList<>();
            String joinedNames = "";

            if(items.get(i).getTeacherList()!=null){
                int size = items.get(i).getTeacherList().size();
                for (int j = 0; j < size; j++) {
                    list.add(items.get(i).getTeacherList().get(j).getName());
                }

                // Teacher names are joined with commas, and the last comma is cut when the final
                // name is reached. For example, names A and B build "A,B," and end as "A,B". With
                // an empty teacher list no name is reached, so lecturerNames is still null when
                // passed to setText.
                String lecturerNames = null;
                for (int j = 0; j < list.size(); j++) {
                    joinedNames = joinedNames+list.get(j)+",";
                    if(j == list.size()-1){
                        lecturerNames = joinedNames.substring(0,joinedNames.length()-1);
                    }

                }
                hdler.tvLecturer.setText(lecturerNames);

            }

            hdler.playNum.setText(String.valueOf(items.get(i).getCurrentPrice()));//课程价格

            hdler.tvBrowse.setText(String.valueOf(items.get(i).getPageViewcount()+"人浏览 "));//课程的浏览数量

            // A fresh listener is set each time the row is bound, so a recycled row opens the
            // course at its current position i.
            hdler.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context,CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();

                    int courseId = items.get(i).getCourseId();
                    // CourseDetailsActivity receives the course id as a string under the key
                    // key_free.
                    bundle.putString("key_free", String.valueOf(courseId));

                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });

            return view;
        }

        /**
         * Holds the views of one row. Its constructor binds them through the generated
         * MeCourseHdler view binding.
         */
        class MeCourseHdler{
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.tv_browse)
            TextView tvBrowse;//课程的浏览数量
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.titleText)
            TextView titleText;
            @BindView(R.id.ll_course)
            LinearLayout llCourse;
            @BindView(R.id.ll_package)
            LinearLayout llPackage;
            @BindView(R.id.view_package)
            View viewPackage;

            MeCourseHdler(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }
}
