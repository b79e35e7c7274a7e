/*
 * Shows the news articles stored in Realm in a list, or an empty-state message when there are
 * none. onCreateView reads every ModNewsArticle once and picks a two-column grid or a single
 * column from the isTablet resource. It also wires swipe-to-refresh to AppDataSync.loadAll, and
 * each step that loadAll reports re-reads the articles from the same realm, hands them to the
 * adapter and scrolls back to the top. The adapter, layout manager and refresh listener are set up
 * only when that first read finds articles.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.NewsListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsArticle;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.LoadCallback;

public class NewsFragment extends BaseFragment {

  @BindView(R.id.recyclerview) RecyclerView recyclerview;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;

  @BindView(R.id.error_container) RelativeLayout error_container;
  @BindView(R.id.img_error) ImageView img_error;
  @BindView(R.id.txt_error_message) TextView txt_error_message;
  @BindView(R.id.normal_container) RelativeLayout normal_container;

  /**
   * Live result of the latest query; it is reassigned from the same realm on every reported
   * refresh step.
   */
  private RealmResults<ModNewsArticle> articles;
  /**
   * Stays null when the first read finds no articles, because onCreateView returns before creating
   * it.
   */
  private NewsListAdapter adapter = null;
  public static NewsFragment newInstance() {
    return new NewsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recycler_with_refresh, container, false);
    ButterKnife.bind(this, view);

    //get the Articles from realm
    realm = Realm.getDefaultInstance();
    articles = realm.where(ModNewsArticle.class).findAll();

    // With no stored articles the error message is shown and the view is returned early, so no
    // adapter, layout manager or refresh listener is attached.
    if (articles.size() == 0){
      txt_error_message.setText(getResources().getString(R.string.fc_no_newsarticle));
      error_container.setVisibility(View.VISIBLE);
      img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_newspaper_black_24dp, null));
      img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
      return view;
    }

    //set the adapter
    adapter = new NewsListAdapter(getActivity(), articles);

    //setup the recyclerview
    if (getResources().getBoolean(R.bool.isTablet)){
      // On layouts flagged as tablets the articles fill two vertical staggered columns; otherwise
      // they form one vertical list.
      StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
      recyclerview.setLayoutManager(layoutManager);
    } else {
      LinearLayoutManager llm = new LinearLayoutManager(getActivity());
      llm.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerview.setLayoutManager(llm);
    }
    recyclerview.setAdapter(adapter);

    //Set refresh colors
    swipeRefresh.setColorSchemeColors(AppDataSync.accentColor, AppDataSync.accentColor, AppDataSync.accentColor);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        AppDataSync.getInstance(getActivity()).loadAll(new LoadCallback() {
          @Override
          public void onRegistrationRequired() {

          }

          @Override
          public void onError(String message) {

          }

          @Override
          public void onStepLoaded(boolean success) {
            //Update the adapter
            articles = realm.where(ModNewsArticle.class).findAll();

            // An empty result shows the message and returns before the adapter update, the spinner
            // stop and the scroll to the top.
            if (articles.size() == 0){
              txt_error_message.setText(getResources().getString(R.string.fc_no_newsarticle));
              error_container.setVisibility(View.VISIBLE);
              img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_newspaper_black_24dp, null));
              img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
              return;
            } else {
              // Both containers are reset because an earlier empty result may have left the error
              // showing.
              normal_container.setVisibility(View.VISIBLE);
              error_container.setVisibility(View.GONE);
            }
            adapter.setArticles(articles);

            //stop refresh animation
            swipeRefresh.setRefreshing(false);

            //scroll to top
            if (recyclerview != null){
              if (recyclerview.getLayoutManager() == null)return;

              // Stopping any fling first keeps it from carrying the list away again after the jump
              // to the top.
              recyclerview.stopScroll();
              // The two manager types are checked separately because StaggeredGridLayoutManager
              // does not extend LinearLayoutManager; offset 0 puts item 0 flush with the top edge.
              if (recyclerview.getLayoutManager() instanceof LinearLayoutManager){
                ((LinearLayoutManager)recyclerview.getLayoutManager()).scrollToPositionWithOffset(0, 0);
              }else if (recyclerview.getLayoutManager() instanceof StaggeredGridLayoutManager){
                ((StaggeredGridLayoutManager)recyclerview.getLayoutManager()).scrollToPositionWithOffset(0, 0);
              }
            }
          }
        });
      }
    });

    return view;
  }



}
