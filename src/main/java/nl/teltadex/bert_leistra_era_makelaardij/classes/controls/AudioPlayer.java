package nl.teltadex.bert_leistra_era_makelaardij.classes.controls;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.Locale;

import nl.teltadex.bert_leistra_era_makelaardij.R;

/**
 * A dialog that plays one audio file from its address, with a play/pause button, a seek bar and
 * the played time, under an optional image, description and caption. Set what it shows, the
 * layout, then call show(); playback starts as soon as the file is ready and stops when the dialog
 * closes. The layout may leave out any of its views (ids img_media, txt_media_description,
 * txt_media_caption, btn_media_play, seekbar_media, txt_media_time).
 */
public class AudioPlayer {

    /**
     * How often the seek bar and time follow the playback, in milliseconds.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private Context context;
    private String title = "";
    private String description = "";
    private String audioUrl = "";
    private String imageUrl = "";
    private String mediaCaption = "";
    private int layout = R.layout.dialog_media_player;

    private MaterialDialog dialog;
    private MediaPlayer mediaPlayer;
    private boolean prepared = false;
    private Handler handler = new Handler();

    private ImageView btnPlay;
    private SeekBar seekBar;
    private TextView txtTime;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The address of the audio file to play.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * The address of the media to play; the same as setAudioUrl.
     */
    public void setMediaUrl(String mediaUrl) {
        this.audioUrl = mediaUrl;
    }

    /**
     * The address of the image shown above the controls.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A short text shown under the controls.
     */
    public void setMediaCaption(String mediaCaption) {
        this.mediaCaption = mediaCaption;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .customView(layout, false)
                .positiveText(R.string.dialog_button_ok)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        release();
                    }
                })
                .build();

        View view = dialog.getCustomView();
        if (view != null) {
            bindViews(view);
        }
        dialog.show();

        startPlayer();
    }

    private void bindViews(View view) {
        ImageView image = (ImageView) view.findViewById(R.id.img_media);
        if (image != null) {
            if (isEmpty(imageUrl)) {
                image.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(imageUrl).into(image);
            }
        }

        showText((TextView) view.findViewById(R.id.txt_media_description), description);
        showText((TextView) view.findViewById(R.id.txt_media_caption), mediaCaption);

        txtTime = (TextView) view.findViewById(R.id.txt_media_time);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar_media);
        btnPlay = (ImageView) view.findViewById(R.id.btn_media_play);

        if (btnPlay != null) {
            btnPlay.setImageResource(android.R.drawable.ic_media_play);
            btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlayback();
                }
            });
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser && prepared) {
                        mediaPlayer.seekTo(progress);
                        updateTime();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        updateTime();
    }

    /**
     * Loads the audio in the background and plays it once it is ready.
     */
    private void startPlayer() {
        if (isEmpty(audioUrl)) {
            return;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (seekBar != null) {
                    seekBar.setMax(mp.getDuration());
                }
                mp.start();
                onPlaybackChanged();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.seekTo(0);
                onPlaybackChanged();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showError();
                return true;
            }
        });

        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            showError();
        }
    }

    private void togglePlayback() {
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        onPlaybackChanged();
    }

    /**
     * Shows play or pause on the button and keeps the seek bar and time following while playing.
     */
    private void onPlaybackChanged() {
        boolean playing = prepared && mediaPlayer != null && mediaPlayer.isPlaying();
        if (btnPlay != null) {
            btnPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        handler.removeCallbacks(progressUpdater);
        updateTime();
        if (playing) {
            handler.postDelayed(progressUpdater, PROGRESS_INTERVAL);
        }
    }

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            updateTime();
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * Shows the played and total time, e.g. "1:05 / 3:40"; "0:00 / 0:00" until the file is ready.
     */
    private void updateTime() {
        int position = prepared ? mediaPlayer.getCurrentPosition() : 0;
        int duration = prepared ? mediaPlayer.getDuration() : 0;
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        if (txtTime != null) {
            txtTime.setText(formatTime(position) + " / " + formatTime(duration));
        }
    }

    private static String formatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    private void showError() {
        prepared = false;
        onPlaybackChanged();
        Toast.makeText(context, context.getString(R.string.fc_something_wrong), Toast.LENGTH_LONG).show();
    }

    /**
     * Stops the playback and frees the player; called when the dialog closes.
     */
    private void release() {
        handler.removeCallbacks(progressUpdater);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private static void showText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
