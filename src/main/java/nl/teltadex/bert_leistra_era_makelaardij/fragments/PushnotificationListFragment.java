/*
 * Shows the stored push notifications through PushNotificationAdapter2 in a RecyclerView. When
 * none are stored, it shows an error panel with a no-message text and a grey list icon instead.
 * The layout manager depends on the isTablet resource: tablets get two staggered columns, other
 * devices a single vertical list. The realm is held in the inherited realm field so the live
 * results stay readable by the adapter.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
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
import nl.teltadex.bert_leistra_era_makelaardij.adapters.PushNotificationAdapter2;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPushNotification;

public class PushnotificationListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.error_container)
    RelativeLayout error_container;
    @BindView(R.id.normal_container)
    RelativeLayout normal_container;

    @BindView(R.id.img_error)
    ImageView img_error;
    @BindView(R.id.txt_error_message)
    TextView txt_error_message;

    /**
     * Stays null when there are no notifications, because onCreateView returns before creating it.
     */
    private PushNotificationAdapter2 adapter = null;

    public PushnotificationListFragment(){

    }

    public static PushnotificationListFragment newInstance(){
        PushnotificationListFragment fragment = new PushnotificationListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, v);

        realm = Realm.getDefaultInstance();
        RealmResults pushNotifications = realm.where(ModPushNotification.class)
                                            .findAll();

        // Returning early leaves the RecyclerView without a layout manager or adapter.
        // normal_container is left as the layout declares it, and only the error panel is made
        // visible.
        if (pushNotifications.size() == 0){
            txt_error_message.setText(getResources().getString(R.string.fc_no_message));

            error_container.setVisibility(View.VISIBLE);

            img_error.setImageDrawable(
                    android.support.v4.content.res.ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.ic_list_black_24dp,
                            null)
            );
            img_error.setColorFilter(
                    android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null)
            );
            return v;
        }

        adapter = new PushNotificationAdapter2(getActivity(),pushNotifications);

        // isTablet is a resource boolean, so a resource qualifier chooses between two staggered
        // columns on tablets and one vertical column elsewhere.
        if (getResources().getBoolean(R.bool.isTablet)) {
            recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else{
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(mLayoutManager);
        }
        // The adapter is attached after the layout manager.
        recyclerview.setAdapter(adapter);

        return v;
    }

}
