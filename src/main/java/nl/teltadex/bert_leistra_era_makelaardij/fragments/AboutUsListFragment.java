/*
 * Shows the company's about-us banner and text, then lists every ModAboutUsListItem from the
 * default Realm in a vertical RecyclerView through AboutUsListAdapter. When Realm holds no such
 * items the method returns before an adapter or layout manager is attached, so the list stays
 * empty.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.AboutUsListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAboutUsListItem;

public class AboutUsListFragment extends BaseFragment
{
    private AboutUsListAdapter adapter = null;
    private RealmResults<ModAboutUsListItem> items;

    @BindView(R.id.img_banner)
    ImageView img_banner;
    @BindView(R.id.txt_about_us)
    TextView txt_about_us;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    public static AboutUsListFragment newInstance()
    {
        AboutUsListFragment fragment = new AboutUsListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_about_us_list, container, false);
        ButterKnife.bind(this, view);

        // A company with a non-empty image file name shows the banner from the settlement image
        // URL; otherwise the banner is GONE.
        if (AppDataSync.company != null
                && AppDataSync.company.realmGet$AboutUsImageFileName() != null
                && !AppDataSync.company.realmGet$AboutUsImageFileName().isEmpty()) {
            img_banner.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .load(ApiClient.settlementImagesUrl + AppDataSync.company.realmGet$AboutUsImageFileName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img_banner);
        }
        else {
            img_banner.setVisibility(View.GONE);
        }

        if (AppDataSync.company != null) {
            txt_about_us.setText(AppDataSync.company.realmGet$AboutUs());
        }
        // The Realm instance goes into the inherited field rather than a local, since the results
        // handed to the adapter are live objects backed by that instance.
        realm = Realm.getDefaultInstance();
        items = realm.where(ModAboutUsListItem.class).findAll();

        // Returning here leaves the RecyclerView with no layout manager or adapter.
        if (items.size() == 0)
            return view;

        adapter = new AboutUsListAdapter(getActivity(),items);
        LinearLayoutManager layoutManger = new LinearLayoutManager(getActivity());
        // VERTICAL is already LinearLayoutManager's default; the explicit call fixes the list as a
        // top-to-bottom column.
        layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManger);
        recyclerview.setAdapter(adapter);

        return view;
    }

}
