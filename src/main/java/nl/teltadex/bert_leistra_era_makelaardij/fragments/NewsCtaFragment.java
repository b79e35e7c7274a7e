/*
 * Shows every stored ModNewsCtaArticle through NewsCtaListAdapter, or an empty-state message with
 * a newspaper icon when there are none. onCreateView reads all articles from Realm. It then uses a
 * two-column staggered grid when the isTablet resource is true and a single vertical list
 * otherwise.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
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
import nl.teltadex.bert_leistra_era_makelaardij.adapters.NewsCtaListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsCtaArticle;

public class NewsCtaFragment extends BaseFragment {

    /**
     * Stays null when there are no articles.
     */
    private NewsCtaListAdapter adapter = null;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.error_container)
    RelativeLayout error_container;
    @BindView(R.id.img_error)
    ImageView img_error;
    @BindView(R.id.txt_error_message)
    TextView txt_error_message;
    @BindView(R.id.normal_container)
    RelativeLayout normal_container;
    /**
     * Live Realm results kept as a field; the adapter receives this same object.
     */
    private RealmResults<ModNewsCtaArticle> articles;

    public static NewsCtaFragment newInstance() {
        return new NewsCtaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, rootView);

        realm = Realm.getDefaultInstance();

        articles = realm.where(ModNewsCtaArticle.class).findAll();

        // For an empty result the error container shows the no-article text and a grey newspaper
        // icon, and the method returns before any layout manager or adapter is set.
        if (articles.size() == 0) {
            txt_error_message.setText(getResources().getString(R.string.fc_no_newsarticle));
            error_container.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_newspaper_black_24dp, null));
            img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
            return rootView;
        }

        adapter = new NewsCtaListAdapter(getActivity(), articles);
        // isTablet is read from the resources, so the layout follows the device configuration. The
        // staggered grid lets its two columns hold items of unequal height.
        if (getResources().getBoolean(R.bool.isTablet))
            recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        else {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(llm);
        }
        recyclerview.setAdapter(adapter);

        return rootView;
    }
}
