/*
 * onCreate opens a writable database, shows the stored rows, and starts the asynchronous news-feed
 * call with a progress dialog when a network is available. onCallComplete acts only between
 * onStart and onStop, and only for its own request code. On success it replaces the stored rows
 * and rebuilds the list from the table. The database stays open until onDestroy.
 */
package com.telronia.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.telronia.AppConfig;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.adapter.NewsFeedAdapter;
import com.telronia.dao.DAOException;
import com.telronia.dao.NewsfeedDAO;
import com.telronia.listener.RecyclerViewClickListener;
import com.telronia.pojo.Base;
import com.telronia.pojo.NewsfeedData;
import com.telronia.utils.NetworkConnection;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the news feed: the stored messages at once, replaced by the server's when the fetch
 * succeeds. A message with an image opens it.
 */
public class NewsFeedActivity extends BaseActivity implements WsCallCompleteListener, RecyclerViewClickListener {

    /**
     * Passed with the async call and checked in onCallComplete to tell this reply from any other.
     */
    private static final int GET_NEWS_FEEDS_RESP = 111;

    private SQLiteDatabase db;
    private NewsfeedDAO newsfeedDAO;
    private RecyclerView recyclerView;
    /**
     * True only between onStart and onStop. A reply that arrives outside that span is ignored
     * entirely.
     */
    private boolean isAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gen_info);

        initToolbar(getString(R.string.title_news_feed));

        // One handle serves both the initial read and the reply's writes. It is closed in
        // onDestroy, after which the DAO must not be used.
        db = new DatabaseHelper(this).getWritableDatabase();
        newsfeedDAO = new NewsfeedDAO(this, db);

        recyclerView = initList();
        // Stored rows appear before any network call, so the screen has content even when offline.
        showNewsFeeds();

        if (NetworkConnection.isNetworkAvailable(this)) {
            Map<String, String> param = new HashMap<>();
            WebService<Map<String, String>, Base> wsClient = new WebService<>(param, AppConfig.Params.GET_NEWS_FEEDS, Base.class, 0);
            wsClient.setDebug(true);
            new AsyncWebServiceAdapter<Map<String, String>, Base>().getResponseObject(wsClient, this, GET_NEWS_FEEDS_RESP);
            // Shown only when a call was actually started, so closeProgDialog in onCallComplete
            // has a dialog to dismiss.
            showProgDialog(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isAlive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAlive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    private void showNewsFeeds() {
        recyclerView.setAdapter(new NewsFeedAdapter(this, newsfeedDAO.findAll(), this));
    }

    @Override
    public void onCallComplete(Object result, int requestCode) {
        if (!isAlive || requestCode != GET_NEWS_FEEDS_RESP) return;
        closeProgDialog(this);
        Base base = (Base) result;
        // Success needs a non-null reply whose ErrorCode is present and equal to 0, plus a
        // newsfeed list. On any other reply the stored rows stay as shown. An empty list passes
        // and clears the table.
        if (base != null && base.getErrorCode() != null && base.getErrorCode() == 0 && base.getNewsfeedList() != null) {
            List<NewsfeedData> newsfeeds = base.getNewsfeedList();
            try {
                // The deletion and the inserts are separate steps. create(List) wraps only the
                // inserts in its transaction, so a failing insert rolls back the new rows but not
                // the deletion.
                newsfeedDAO.deleteAll();
                newsfeedDAO.create(newsfeeds);
            } catch (DAOException e) {
                e.printStackTrace();
            }
            // The list is rebuilt from the table, not from the reply, so it shows what was
            // actually stored.
            showNewsFeeds();
        }
    }

    @Override
    public void onListItemClicked(Object obj) {
        NewsfeedData newsfeedData = (NewsfeedData) obj;
        if (!TextUtils.isEmpty(newsfeedData.getNewsimage())) {
            Intent intent = new Intent(this, NewsWebViewActivity.class);
            // The url_str key must match the one NewsWebViewActivity reads.
            intent.putExtra("url_str", newsfeedData.getNewsimage());
            startActivity(intent);
        }
    }

    @Override
    public void onListItemLongClicked(Object obj) {

    }
}
