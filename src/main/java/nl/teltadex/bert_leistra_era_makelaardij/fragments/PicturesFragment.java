/*
 * Lists the picture categories stored in Realm through PictureAdapter. When there are none, it
 * shows an error panel instead, with a no-album message and a grey collections icon. The realm
 * opened here is kept in the inherited realm field, because the adapter reads live RealmResults
 * that stay valid only while that instance is open. Views are bound with ButterKnife before any of
 * them is touched.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmResults;
import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.PictureAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPictureCategory;

public class PicturesFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.error_container)
    RelativeLayout error_container;

    @BindView(R.id.img_error)
    ImageView img_error;

    @BindView(R.id.txt_error_message)
    TextView txt_error_message;

    /**
     * Empty constructor required for framework recreation. newInstance passes no arguments because
     * the data is read straight from Realm.
     */
    public PicturesFragment(){

    }

    public static PicturesFragment newInstance(){
        PicturesFragment fragment = new PicturesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_listview, container, false);
        ButterKnife.bind(this, v);

        realm = Realm.getDefaultInstance();
        RealmResults<ModPictureCategory> pictureCategories = realm.where(ModPictureCategory.class)
                                .findAll();

        // The empty case returns before any adapter is set, so the list stays without an adapter
        // and only the error panel carries content.
        if (pictureCategories.size() == 0){
            txt_error_message.setText(getResources().getString(R.string.fc_no_album));

            error_container.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(
                    android.support.v4.content.res.ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.ic_collections_black_24dp,
                            null)
            );
            // The color filter tints the black icon resource grey without needing a second
            // drawable.
            img_error.setColorFilter(
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null)
            );
            return v;
        }

        listview.setAdapter(
                new PictureAdapter(getActivity(), pictureCategories)
        );

        return v;
    }

}
