/*
 * Builds a repeatable glass-order form in a ListView, with one row per entry in labels. Each row
 * offers glass fields and a model picker. The constructor fixes a catalogue of seven models, each
 * pairing a model id with a drawable. Tapping a row's model field opens a dialog with a horizontal
 * RecyclerView of those images; picking one writes its id into the field and shows only the
 * dimension fields that model needs. addLabel appends a row, the close button removes one while
 * more than one is left, and both change the caller's labels list in place.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModGlassAlpaTotaalModel;

public class GlassFormAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list, held by reference; getCount is its size, so each entry is one form row.
     */
    private List<String> labels;
    /**
     * The picker catalogue in insertion order: ids 1 to 4, then 27 to 29.
     */
    private ArrayList<ModGlassAlpaTotaalModel> models;

    public GlassFormAdapter(Context context, List<String> labels) {
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.labels = labels;
        models = new ArrayList<>();
        // The id is what the model field shows and what the switch in the picker uses to choose
        // fields; the drawable id is the picker image.
        models.add(new ModGlassAlpaTotaalModel(1, R.drawable.model1));
        models.add(new ModGlassAlpaTotaalModel(2, R.drawable.model2));
        models.add(new ModGlassAlpaTotaalModel(3, R.drawable.model3));
        models.add(new ModGlassAlpaTotaalModel(4, R.drawable.model4));
        models.add(new ModGlassAlpaTotaalModel(27, R.drawable.model27));
        models.add(new ModGlassAlpaTotaalModel(28, R.drawable.model28));
        models.add(new ModGlassAlpaTotaalModel(29, R.drawable.model29));
    }

    /**
     * Adds to the caller's list, so that list must accept add; a fixed-size or unmodifiable list
     * would throw here.
     */
    public void addLabel(String label) {
        labels.add(label);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; rows are bound only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        //create or reused view
        GlassFormViewHolder holder;
        // The cast makes this adapter work only under a ListView; any other parent throws
        // ClassCastException.
        ListView listView = (ListView) parent;
        // A recycled row keeps its holder in its tag, so the twenty-one view lookups happen once
        // per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_glas_alpa_totaal, listView, false);
            holder = new GlassFormViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GlassFormViewHolder) convertView.getTag();
        }
        String label = labels.get(position);
        // Final copy shared by both listeners and by the picker adapter, so every action lands on
        // this row's views.
        final GlassFormViewHolder formHolder = holder;
        // Rebound on every getView, so the listeners act on this row's own views.
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCount() is labels.size(), so the last row can't be closed. With two rows, one
                // close leaves one row, and a close on that row only shows the toast.
                if (getCount() > 1) {
                    // Removes this row's view from the form container's parent and drops its label,
                    // at the row's place now, which earlier removals may have moved.
                    LinearLayout vg = (LinearLayout) formHolder.formContainer.getParent();
                    int index = vg.indexOfChild(formHolder.formContainer);
                    vg.removeViewAt(index);
                    labels.remove(index);
                    // The ListView then rebuilds its rows from the shortened labels list.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "U moet minimaal een veld behouden", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.modelIdField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog and a new picker adapter; the true flag wraps the
                // custom layout in a scroll view.
                final MaterialDialog dialog = new MaterialDialog.Builder(context).customView(R.layout.dialog_model_selector, true).build();
                RecyclerView dialogRecyclerView = (RecyclerView) dialog.getCustomView().findViewById(R.id.dialog_model_recyclerview);
                // Lays the model images out in one horizontal row.
                dialogRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // An anonymous adapter over models; it captures formHolder, so a pick is written
                // into the row whose field was tapped.
                dialogRecyclerView.setAdapter(new RecyclerView.Adapter<ModelViewHolder>() {
                          @Override
                          public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                              //inflate model item view
                              View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_glass_alpa_totaal_model, parent, false);
                              return new ModelViewHolder(view);
                          }

                          @Override
                          public void onBindViewHolder(ModelViewHolder holder, int position) {
                              // Here position is the picker position, which hides the row position
                              // of getView.
                              final ModGlassAlpaTotaalModel model = models.get(position);
                              // realmGet$ImageFileName holds the drawable resource id given in the
                              // constructor, so the image comes from resources, not from a file.
                              holder.modelImage.setImageResource(model.realmGet$ImageFileName());
                              holder.modelImage.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      // Joining with "" turns the int id into text, so model 27
                                      // writes "27".
                                      formHolder.modelIdField.setText(model.realmGet$ModelId() + "");
                                      // The fields of an earlier choice are hidden first, then
                                      // each case shows the fields of its model.
                                      formHolder.modelHeightLayout.setVisibility(View.GONE);
                                      formHolder.modelWidthLayout.setVisibility(View.GONE);
                                      formHolder.modelSmallHeightLayout.setVisibility(View.GONE);
                                      formHolder.modelSmallWidthLayout.setVisibility(View.GONE);
                                      formHolder.modelRadiusLayout.setVisibility(View.GONE);
                                      formHolder.modelPitchHeightLayout.setVisibility(View.GONE);
                                      // Every listed model shows height and width. Models 1 and 2
                                      // add small height; 3 and 4 add small height and small
                                      // width; 27 and 28 add small height and pitch height; 29
                                      // adds radius. An id not listed leaves all six dimension
                                      // fields hidden.
                                      switch (model.realmGet$ModelId()) {
                                          case 1:
                                              formHolder.modelHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelWidthLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelSmallHeightLayout.setVisibility(View.VISIBLE);
                                              break;
                                          case 2:
                                              formHolder.modelHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelWidthLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelSmallHeightLayout.setVisibility(View.VISIBLE);
                                              break;
                                          case 3:
                                              formHolder.modelHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelWidthLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelSmallHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelSmallWidthLayout.setVisibility(View.VISIBLE);
                                              break;
                                          case 4:
                                              formHolder.modelHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelWidthLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelSmallHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelSmallWidthLayout.setVisibility(View.VISIBLE);
                                              break;
                                          case 27:
                                              formHolder.modelHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelWidthLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelSmallHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelPitchHeightLayout.setVisibility(View.VISIBLE);
                                              break;
                                          case 28:
                                              formHolder.modelHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelWidthLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelSmallHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelPitchHeightLayout.setVisibility(View.VISIBLE);
                                              break;
                                          case 29:
                                              formHolder.modelHeightLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelWidthLayout.setVisibility(View.VISIBLE);
                                              formHolder.modelRadiusLayout.setVisibility(View.VISIBLE);
                                              break;
                                      }
                                      // Refreshes the form list. getView never sets these
                                      // visibilities, so they stay as set here while the row's
                                      // view is kept.
                                      GlassFormAdapter.this.notifyDataSetChanged();
                                      // The dialog closes only after a model is picked; no other
                                      // path in this code dismisses it.
                                      dialog.dismiss();
                                  }
                              });
                          }

                        @Override
                        public int getItemCount() {
                            return models.size();
                        }
                    }
                );
                dialog.show();
            }
        });
        // Not focusable, so a tap reaches the click listener that opens the picker and does not
        // bring up the keyboard.
        holder.modelIdField.setFocusable(false);
        return convertView;
    }

    /**
     * Holds the single image of one picker item.
     */
    private class ModelViewHolder extends RecyclerView.ViewHolder {
        private ImageView modelImage;

        public ModelViewHolder(View v) {
            super(v);
            modelImage = (ImageView) v.findViewById(R.id.imageview_model);
        }
    }

    /**
     * One row's views. The TextInputLayout fields are what the model switch hides and shows; the
     * EditText fields hold what is typed in.
     */
    public static class GlassFormViewHolder {
        FrameLayout formContainer;
        ImageView closeButton;
        EditText glassTypeField;
        EditText glassWidthField;
        EditText glassHeightField;
        EditText glassAmountField;
        EditText glassInfoField;
        TextInputLayout modelIdLayout;
        TextInputLayout modelHeightLayout;
        TextInputLayout modelWidthLayout;
        TextInputLayout modelSmallHeightLayout;
        TextInputLayout modelSmallWidthLayout;
        TextInputLayout modelRadiusLayout;
        TextInputLayout modelPitchHeightLayout;
        EditText modelIdField;
        EditText modelHeightField;
        EditText modelWidthField;
        EditText modelSmallHeightField;
        EditText modelSmallWidthField;
        EditText modelRadiusField;
        EditText modelPitchHeightField;

        public GlassFormViewHolder(View v) {
            // The close button removes this view from its parent and uses its index in that parent
            // to choose the label to drop.
            formContainer = (FrameLayout) v.findViewById(R.id.form_container);
            closeButton = (ImageView) v.findViewById(R.id.form_close);
            glassTypeField = (EditText) v.findViewById(R.id.form_glass_type);
            glassWidthField = (EditText) v.findViewById(R.id.form_glass_width);
            glassHeightField = (EditText) v.findViewById(R.id.form_glass_height);
            glassAmountField = (EditText) v.findViewById(R.id.form_glass_amount);
            glassInfoField = (EditText) v.findViewById(R.id.form_glass_info);
            modelIdLayout = (TextInputLayout) v.findViewById(R.id.formlayout_model_id);
            modelHeightLayout = (TextInputLayout) v.findViewById(R.id.formlayout_model_height);
            modelWidthLayout = (TextInputLayout) v.findViewById(R.id.formlayout_model_width);
            modelSmallHeightLayout = (TextInputLayout) v.findViewById(R.id.formlayout_model_smallheight);
            modelSmallWidthLayout = (TextInputLayout) v.findViewById(R.id.formlayout_model_smallwidth);
            modelRadiusLayout = (TextInputLayout) v.findViewById(R.id.formlayout_model_radius);
            modelPitchHeightLayout = (TextInputLayout) v.findViewById(R.id.formlayout_model_pitchheight);
            // Filled only by a pick in the picker dialog, since getView makes it non-focusable.
            modelIdField = (EditText) v.findViewById(R.id.form_model_id);
            modelHeightField = (EditText) v.findViewById(R.id.form_model_height);
            modelWidthField = (EditText) v.findViewById(R.id.form_model_width);
            modelSmallHeightField = (EditText) v.findViewById(R.id.form_model_smallheight);
            modelSmallWidthField = (EditText) v.findViewById(R.id.form_model_smallwidth);
            modelRadiusField = (EditText) v.findViewById(R.id.form_model_radius);
            modelPitchHeightField = (EditText) v.findViewById(R.id.form_model_pitchheight);
        }

    }
}
