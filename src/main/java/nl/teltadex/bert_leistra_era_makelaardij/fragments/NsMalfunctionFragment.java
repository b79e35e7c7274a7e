/*
 * Shows the company's NS malfunctions, fetched from the API and cached in Realm, and keeps them
 * current while the fragment is on screen. onResume loads once and schedules refreshTask, which
 * reloads every 10 seconds and reposts itself only while the fragment is added and visible;
 * onPause cancels it. A swipe also reloads and, through the reloading flag, forces a fresh
 * adapter. Each successful response replaces every stored malfunction, then the list and the
 * empty-state message are updated from the stored rows.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.MalfunctionListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNsMalfunction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NsMalfunctionFragment extends BaseFragment {
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipe_refresh;
  @BindView(R.id.recyclerview) RecyclerView recyclerView;

  @BindView(R.id.error_container) RelativeLayout error_container;
  @BindView(R.id.img_error) ImageView img_error;
  @BindView(R.id.txt_error_message) TextView txt_error_message;

  private RealmResults<ModNsMalfunction> malfunctions;
  private MalfunctionListAdapter adapter;

  /**
   * Posts to the looper of the thread that constructs the fragment, and the refresh task runs
   * there.
   */
  private Handler handler = new Handler();
  private Runnable refreshTask;

  /**
   * Set by a swipe so the next successful response builds a new adapter; it is cleared only on
   * that success path, so after a failure the flag carries over to the next poll.
   */
  private boolean reloading = false;

  public static NsMalfunctionFragment newInstance() {
    return new NsMalfunctionFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recycler_with_refresh, container, false);
    ButterKnife.bind(this, view);
    realm = Realm.getDefaultInstance();
    setHasOptionsMenu(true);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        reloading = true;
        loadMalfunctions();
        // The spinner is stopped right after the request is queued, not when its answer comes
        // back.
        swipe_refresh.setRefreshing(false);
      }
    });

    refreshTask = new Runnable() {
      public void run() {
        // Once the fragment is hidden or detached the task neither loads nor reposts, which ends
        // the 10-second chain until onResume starts it again.
        if (isAdded() && isVisible()){
          loadMalfunctions();
          handler.postDelayed(this, 10000);
        }
      }
    };

    return view;
  }

  private void loadMalfunctions(){
    ApiClient.getApiService(getActivity(), false).getNsMalfunctions(AppDataSync.company.realmGet$Id())
    .enqueue(new Callback<ArrayList<ModNsMalfunction>>() {
      @Override public void onResponse(Call<ArrayList<ModNsMalfunction>> call, Response<ArrayList<ModNsMalfunction>> response) {
        // An error status has no list; like a failed request, it leaves the list as it was. So
        // does an answer that comes after the view, and with it the realm, is gone.
        if (!response.isSuccessful() || getView() == null) return;

        // The list is reversed in place before storage, so an answer of A, B, C is written as C,
        // B, A.
        Collections.reverse(response.body());
        // Deleting all old rows and copying the new ones inside one transaction replaces the cache
        // wholesale, so malfunctions absent from the answer disappear.
        realm.beginTransaction();
        realm.where(ModNsMalfunction.class).findAll().deleteAllFromRealm();
        realm.copyToRealm(response.body());
        realm.commitTransaction();

        malfunctions = realm.where(ModNsMalfunction.class).findAll();
        // A new adapter is made when none is set yet or a swipe asked for one; otherwise the
        // existing adapter just takes the new results.
        if (recyclerView.getAdapter() == null || reloading){
          adapter = new MalfunctionListAdapter(getContext(), malfunctions);
          recyclerView.setAdapter(adapter);
        } else {
          adapter.setMalfunctions(malfunctions);
        }

        if (malfunctions.size() == 0){
          txt_error_message.setText("Geen resultaten.");
          error_container.setVisibility(View.VISIBLE);
          img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_list_black_24dp, null));
          img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
        } else {
          error_container.setVisibility(View.GONE);
        }

        reloading = false;
      }

      @Override public void onFailure(Call<ArrayList<ModNsMalfunction>> call, Throwable t) {
        // A failed request is only logged; the stored list and the screen stay as they were.
        t.printStackTrace();
      }
    });
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_empty, menu);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Each resume loads at once and queues the first timed refresh 10 seconds later.
    if (isAdded() && !isRemoving()){
      loadMalfunctions();
      handler.postDelayed(refreshTask, 10000);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    handler.removeCallbacks(refreshTask);
  }
}
