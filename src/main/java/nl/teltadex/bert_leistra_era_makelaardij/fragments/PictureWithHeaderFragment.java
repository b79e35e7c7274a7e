/*
 * Shows one picture full screen with an optional caption and offers save and share actions in the
 * options menu, depending on the flags of the stored app preference. The picture arrives as a
 * parcelable argument from newInstance. onCreateView loads it into the ImageView through Glide,
 * and both menu actions later read the drawable back from that view. Saving turns the drawable
 * into a bitmap and hands it to SaveImageTask, which writes a JPEG under the public Pictures
 * folder and asks the media scanner to index it. Sharing inserts the bitmap into the media store
 * and opens a chooser. When a write fails for lack of storage permission, the permission is
 * requested and onRequestPermissionsResult repeats the action.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPicture;

public class PictureWithHeaderFragment extends BaseFragment {

    /**
     * Both views are assigned by ButterKnife in onCreateView, so they are only usable between that
     * bind and the matching unbind, which sets them back to null.
     */
    @BindView(R.id.img_fullscreen_image)    ImageView img_fullscreen_image;
    @BindView(R.id.txt_header)              TextView txt_header;

    /**
     * The framework recreates fragments through this public no-argument constructor, so the
     * picture travels in the arguments bundle set by newInstance rather than through constructor
     * parameters.
     */
    public PictureWithHeaderFragment(){

    }

    /**
     * Stores the picture under the key "picture", the same key onCreateView reads, so the picture
     * survives the framework recreating the fragment.
     */
    public static PictureWithHeaderFragment newInstance(ModPicture data){
        PictureWithHeaderFragment pictureFragment = new PictureWithHeaderFragment();

        Bundle b = new Bundle();
        b.putParcelable("picture",data);
        pictureFragment.setArguments(b);

        return pictureFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound before the Glide load and the caption lines below use them.
        View v = inflater.inflate(R.layout.fragment_photo_with_header, container, false);

        ButterKnife.bind(this, v);

        //Enable option menu
        setHasOptionsMenu(true);

        //Get picture from bundle
        final ModPicture picture = getArguments().getParcelable("picture");

        //Load image (glide library)
        Glide.with(getActivity())
                .load(ApiClient.settlementImagesUrl + picture.realmGet$ImageFileName())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(img_fullscreen_image);

        //Header (description)
        if (picture.realmGet$Description().isEmpty()){
            // GONE rather than INVISIBLE, so an empty description leaves no blank header space
            // above the image.
            txt_header.setVisibility(View.GONE);
        } else {
            txt_header.setText(picture.realmGet$Description());
        }

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reads the first stored ModAppPreference. If none has been stored yet, neither save nor
        // share is offered. Only its flags are read, so the realm is closed again below.
        Realm realm = Realm.getDefaultInstance();
        ModAppPreference appPreference = realm.where(ModAppPreference.class).findFirst();

        // Picks exactly one menu resource from the two flags. For example, save true and share
        // false gives menu_save, and both false gives menu_empty, the same result as having no
        // preference stored.
        if (appPreference == null) {
            inflater.inflate(R.menu.menu_empty, menu);
        } else if (appPreference.realmGet$CanSavePhotos() && appPreference.realmGet$CanSharePhotos()){
            inflater.inflate(R.menu.menu_save_share, menu);
        } else if (appPreference.realmGet$CanSavePhotos()){
            inflater.inflate(R.menu.menu_save, menu);
        } else if (appPreference.realmGet$CanSharePhotos()){
            inflater.inflate(R.menu.menu_share, menu);
        } else {
            inflater.inflate(R.menu.menu_empty, menu);
        }
        realm.close();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both actions work on whatever drawable the ImageView holds at the moment of the tap. Ids
        // other than these two fall through untouched to the superclass result.
        switch (menuItem.getItemId()) {
            case R.id.action_save:
                saveImage(img_fullscreen_image.getDrawable());
                break;
            case R.id.action_share:
                shareImage(img_fullscreen_image);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Converts on the calling thread and passes shareMode false, so the task takes its
     * file-writing branch. A null drawable, for example before Glide has set one, only shows the
     * saving error toast. onRequestPermissionsResult calls this again after code 100 is granted.
     */
    public void saveImage(Drawable drawableImg) {
        if (drawableImg != null) {
            new PictureWithHeaderFragment.SaveImageTask(getActivity(), false).execute(drawableToBitmap(drawableImg));
        } else {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.fc_error_saving_image), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void shareImage(ImageView imageView) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            // Inserting into the media store needs storage write access. If that fails without the
            // permission, the outer catch asks for it again under request code 102, and the result
            // handler retries sharing; with the permission, sharing has failed.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, insertIntoMediaStore(getContext(), drawableToBitmap(imageView.getDrawable())));

            //Open activity to share
            try {
                // A missing chooser target is caught here and logged, so it never reaches the
                // outer catch and never triggers a permission request.
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.fc_share_image)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } catch (Exception e){
            e.printStackTrace();

            //Let user accept write-permission again
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 102);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.fc_share_image_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * MediaStore.Images.Media.insertImage copies the bitmap into the shared image collection and
     * returns its content URI as a string, which becomes the EXTRA_STREAM of the share intent.
     */
    public Uri insertIntoMediaStore(Context context, Bitmap screenshot) {
        //Insert the bitmap into the media store, titled with the current date/time
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        screenshot.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The title is "IMG_" followed by the current date and time in the default locale's
        // date-time style, so two shares within the same minute or second can carry the same
        // title.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), screenshot, "IMG_" + DateFormat.getDateTimeInstance().format(new Date()), null);

        //Return the URI-path
        return Uri.parse(path);
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable holding one, so the caller
     * shares that bitmap instead of receiving a copy. Any other drawable is drawn into a new
     * ARGB_8888 bitmap of its intrinsic size. A drawable without an intrinsic size, such as a
     * ColorDrawable, which reports -1, gets a 1x1 bitmap filled by that single draw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable
                && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;

        if (drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1,
                    Bitmap.Config.ARGB_8888); // Single color bitmap
            // will be created of 1x1
            // pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start empty, so without setting them to the full canvas the draw
        // call would paint nothing into the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    //Asynctask for saving image
    public class SaveImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
        /**
         * Used for toasts, permission checks, the scanner broadcast and the error dialog. The
         * null-bitmap branch casts it to Activity, so it must be one there.
         */
        private Context context;
        /**
         * When true, a non-null bitmap writes nothing at all. The flag otherwise only switches the
         * wording of the messages between the shared and saved strings.
         */
        private boolean shareMode = false;

        public SaveImageTask(Context context, boolean shareMode) {
            this.context = context;
            this.shareMode = shareMode;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            try {
                // If execute is called with no bitmap, the index fails, the exception is swallowed
                // and null is returned, which sends onPostExecute into the error dialog branch.
                return bitmaps[0];
            } catch (Exception ex) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            saveBitmap(result);
        }

        protected void saveBitmap(Bitmap bitmap) {
            try {
                if (bitmap != null) {
                    if (!shareMode) {
                        //1. Create the directory for saving images (using the application's name)
                        File folder = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), PictureWithHeaderFragment.this.getString(R.string.app_name).replace(" ", ""));
                        // If the folder cannot be created without the permission, it is requested
                        // under code 100. The result handler then calls saveImage again, so this
                        // save is abandoned rather than retried here. With the permission, the
                        // folder error is shown.
                        if (!folder.exists()) {
                            // mkdirs creates any missing parent folders as well, and returns false
                            // both on failure and when it creates nothing.
                            if (!folder.mkdirs()) {
                                //Let user accept write-permission again
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.fc_error_no_folder), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        }

                        //2. Check if file-name exists, and create a new one if it does
                        int currentCount = 0;
                        // The timestamp has one-second precision, so saves within the same second
                        // collide and get a counter appended directly to it. If IMG_<stamp>.jpg
                        // exists, IMG_<stamp>0.jpg is tried next, then IMG_<stamp>1.jpg, and so
                        // on.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String imageFileName = "IMG_" + timeStamp + ".jpg";

                        File file = new File(folder, imageFileName);
                        while (file.exists()) {
                            imageFileName = "IMG_" + timeStamp + String.valueOf(currentCount) + ".jpg";
                            file = new File(folder, imageFileName);
                            currentCount += 1;

                            // Suffixes 0 through 14 are tested. Once the counter passes 15, the
                            // save is abandoned without testing the name built with 15. The
                            // !STATE! placeholder in fc_image_issue is replaced by the saved or
                            // shared word, as in every failure message below.
                            if (currentCount > 15) {
                                //Fail :(
                                Toast.makeText(context, context.getResources().getString(R.string.fc_image_issue).replace("!STATE!",
                                        (shareMode ? context.getResources().getString(R.string.fc_shared) : context.getResources().getString(R.string.fc_saved))), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        //3. Save the file
                        String filePath = file.getAbsolutePath();
                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            // Quality 50 makes the saved file smaller and lossier than the quality
                            // 100 image that sharing places in the media store.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                            out.flush();
                            out.close();

                            //Fire intent so the media scanner picks up the new file
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            File f = new File(file.getPath());
                            Uri contentUri = Uri.fromFile(f);
                            intent.setData(contentUri);
                            context.sendBroadcast(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, context.getResources().getString(R.string.fc_image_issue).replace("!STATE!",
                                    (shareMode ? context.getResources().getString(R.string.fc_shared) : context.getResources().getString(R.string.fc_saved))), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //Report the result
                        if (Uri.parse(filePath) == null) {
                            Toast.makeText(context, context.getResources().getString(R.string.fc_image_issue).replace("!STATE!",
                                    (shareMode ? context.getResources().getString(R.string.fc_shared) : context.getResources().getString(R.string.fc_saved))), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), context.getResources().getString(R.string.fc_image_saved), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // The dialog is only shown while the activity is not finishing, because
                    // showing a window for a finishing activity can fail. Otherwise the same
                    // problem is reported with a toast.
                    if (!((Activity) context).isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(R.string.fc_error_in) + " " + (shareMode ? context.getResources().getString(R.string.fc_img_share).toLowerCase() : context.getResources().getString(R.string.fc_img_save)))
                                .setMessage(context.getResources().getString(R.string.fc_image_issue_try).replace("!STATE!",
                                        (shareMode ? context.getResources().getString(R.string.fc_shared) : context.getResources().getString(R.string.fc_saved))))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.fc_image_issue).replace("!STATE!",
                                (shareMode ? context.getResources().getString(R.string.fc_shared) : context.getResources().getString(R.string.fc_saved))), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reporting the failure is wrapped again, so an exception while building the toast
                // is only logged and does not escape onPostExecute.
                try {
                    Toast.makeText(context, context.getResources().getString(R.string.fc_image_issue).replace("!STATE!",
                            (shareMode ? context.getResources().getString(R.string.fc_shared) : context.getResources().getString(R.string.fc_saved))), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 102 comes from shareImage, code 100 from saveImage's folder creation. Only the
            // first permission and result are checked. An empty result array, as after a cancelled
            // request, counts as refused.
            case 102: //Sharing
                // A retry that fails again while the permission is granted ends in a failure toast
                // rather than another request, so the share and permission cycle cannot loop. The
                // same holds for saving under code 100.
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareImage(img_fullscreen_image);
                } else {
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.fc_share_image_failed), Toast.LENGTH_SHORT);
                    toast.show();
                }
            break;
            case 100: //Saving - Storage
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retrying re-reads the drawable currently shown and runs the whole save path
                    // again, including the folder check that made the request.
                    saveImage(img_fullscreen_image.getDrawable());
                } else {
                    Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.fc_error_no_folder), Toast.LENGTH_SHORT);
                    toast.show();
                }
            break;
        }
    }

}
