/*
 * Binds a list of guestbook reviews to cards in a RecyclerView. onCreateViewHolder inflates a
 * review card, ReviewViewHolder finds its two text views, its card and its five star images once,
 * and onBindViewHolder fills them from the review at the given position. The constructor keeps a
 * reference to the caller's list and does not copy it, so after changing that list the caller must
 * call the adapter's notify methods before the cards change.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModGuestbookReview;

public class GuestbookReviewAdapter extends RecyclerView.Adapter<GuestbookReviewAdapter.ReviewViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so a null argument makes
     * getItemCount throw.
     */
    private List<ModGuestbookReview> reviews = new ArrayList<>();
    /**
     * Used only to resolve the star drawables while binding.
     */
    private Context context;

    public GuestbookReviewAdapter(Context context, List<ModGuestbookReview> items) {
        this.context = context;
        reviews = items;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_guestbook_review, viewGroup, false);

        return new ReviewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder viewHolder, int i) {
        final ModGuestbookReview singleReview = reviews.get(i);

        viewHolder.reviewText.setText(singleReview.realmGet$Review());
        viewHolder.reviewerNameText.setText(singleReview.realmGet$UserName());

        //Fill in one star per rating point
        ImageView[] starImages = new ImageView[]{viewHolder.star1Image, viewHolder.star2Image, viewHolder.star3Image, viewHolder.star4Image, viewHolder.star5Image};
        // The rating is stored as text, and a missing rating counts as zero, which gives five
        // empty stars. Text that is not a decimal integer makes parseInt throw
        // NumberFormatException, and a rating above 5 fills all five stars.
        int stars = singleReview.realmGet$Stars() == null ? 0 : Integer.parseInt(singleReview.realmGet$Stars());
        // Every star is set, so a recycled holder keeps none from an earlier rating; for a rating of
        // 3, stars 1 to 3 get the filled drawable and stars 4 and 5 the empty one.
        for (int j = 0; j < starImages.length; j++) {
            Drawable starDrawable = ResourcesCompat.getDrawable(context.getResources(), j < stars ? R.drawable.ic_star_black_48dp : R.drawable.ic_star_border_black_48dp, null);
            starImages[j].setImageDrawable(starDrawable);
        }

        //Long clicks are not handled
        viewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed, so the view's default
                // long-click handling still runs.
                return false;
            }
        });
    }

    /**
     * As a non-static inner class, each holder keeps a reference to the adapter. Its views are
     * looked up once per inflated card and reused each time RecyclerView recycles the holder.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        protected TextView reviewText;
        protected TextView reviewerNameText;
        protected CardView cardView;
        protected ImageView star1Image;
        protected ImageView star2Image;
        protected ImageView star3Image;
        protected ImageView star4Image;
        protected ImageView star5Image;

        public ReviewViewHolder(View v) {
            super(v);

            reviewText = (TextView) v.findViewById(R.id.txt_review);
            reviewerNameText = (TextView) v.findViewById(R.id.txt_reviewer_name);
            cardView = (CardView) v.findViewById(R.id.cv_review);
            star1Image = (ImageView) v.findViewById(R.id.img_review_star_1);
            star2Image = (ImageView) v.findViewById(R.id.img_review_star_2);
            star3Image = (ImageView) v.findViewById(R.id.img_review_star_3);
            star4Image = (ImageView) v.findViewById(R.id.img_review_star_4);
            star5Image = (ImageView) v.findViewById(R.id.img_review_star_5);
        }
    }

}
