/*
 * Shows the player's sound and subtitle choices and a subtitle text-size list, each built as a
 * column of custom buttons inside a container. handleEvent fills the lists from events that carry
 * a ListAudioTrack or a Clip. Taps are reported back through sendEvent as ClickEvent objects that
 * carry the chosen position. audioTrackPosition and subTrackPosition hold the current picks. They
 * are set while the lists load and again on each tap, and onClose sends them with the close event.
 * The text size is stored under the shared preference key TEXT_SIZE_SUB as 0, 1 or 2, and the
 * default is 1 when unset.
 */
package vn.com.mimenix.cliptv.film.player;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.castlabs.android.player.models.AudioTrack;
import com.vn.fa.base.util.EventUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.ListAudioTrack;
import vn.com.mimenix.cliptv.model.Sub;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.widget.SizeSubButton;
import vn.com.mimenix.cliptv.widget.SoundButton;
import vn.com.mimenix.cliptv.widget.SubButton;

public class SoundSubFragment extends BaseFragment {

    private static final String TAG = "SoundSubFragment";

    /**
     * The current audio and subtitle picks. subTrackPosition is -1 when subtitles are turned off.
     */
    private int audioTrackPosition, subTrackPosition;

    @BindView(R.id.sound_container_list)
    LinearLayout soundContainer;

    @BindView(R.id.sub_container_list)
    LinearLayout subContainer;

    @BindView(R.id.size_sub_container_list)
    LinearLayout sizeSubContainer;

    @BindView(R.id.layout_size_sub)
    LinearLayout layout_size_sub;

    @BindView(R.id.linear_sub)
    LinearLayout linear_sub;

    @BindView(R.id.btn_close)
    ImageView btn_close;

    /**
     * These lists mirror the buttons added to the containers so that a tap can uncheck every
     * sibling before checking itself.
     */
    private List<SoundButton> soundButtonList = new ArrayList<SoundButton>();
    private List<SubButton> subButtonList = new ArrayList<SubButton>();
    private int sizesoundButtonList = 0;
    private List<SizeSubButton> sizeSubButtonList = new ArrayList<SizeSubButton>();
    /**
     * The labels for small, medium and big text. A label's index is the value saved in
     * TEXT_SIZE_SUB.
     */
    private List<String> arrSizeText;

    /**
     * Unlike onClose, this listener sends the close event without the two track positions.
     */
    View.OnClickListener onClosePhone = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickEvent event = new ClickEvent(ClickEvent.Type.SOUND_SUB_CLOSE_BUTTON_CLICK);
            sendEvent(event);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 400);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_sub;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * The close event carries the last audio and subtitle positions so the receiver sees the final
     * picks.
     */
    @OnClick(R.id.btn_close)
    public void onClose() {
        ClickEvent event = new ClickEvent(ClickEvent.Type.SOUND_SUB_CLOSE_BUTTON_CLICK,
                audioTrackPosition, subTrackPosition);
        sendEvent(event);
    }

    private void clearSound() {

        // An empty list has nothing to uncheck, so the method returns early.
        if (soundButtonList == null || soundButtonList.size() <= 0) {
            return;
        }

        for (SoundButton sound : soundButtonList) {
            sound.clearCheck();
        }

    }

    private void clearSub() {
        if (subButtonList == null || subButtonList.size() <= 0) {
            return;
        }

        for (SubButton subButton : subButtonList) {
            subButton.clearCheck();
        }
    }

    /**
     * Rebuilds the audio list from scratch. Old buttons and list entries are removed first so that
     * repeated loads do not stack up. The counter i counts only tracks that have an id or a
     * language, so a button's position is its index among the kept tracks. For example, with
     * tracks [X without id or language, B, C], B gets position 0 and C gets position 1.
     * getSelectedPosition is compared against this same count.
     */
    private void loadSound(ListAudioTrack listAudioTrack) {
        soundContainer.removeAllViews();
        soundButtonList.clear();

        List<AudioTrack> audioTrackList = listAudioTrack.getMediaTrackList();
        if (audioTrackList != null && audioTrackList.size() > 0) {
            int i = 0;
            for (AudioTrack audioTrack : audioTrackList) {
                // tracks without id and language are skipped and do not take a position
                if (audioTrack.getId() != null || audioTrack.getLanguage() != null) {
                    SoundButton soundButton = new SoundButton(getActivity());
                    // The line is decided from the full track list size, so only the first button
                    // shows a line, and only when the list has more than one track.
                    if (audioTrackList.size() > 1) {
                        if (i == 0) {
                            soundButton.showline(true);
                        } else {
                            soundButton.showline(false);
                        }
                    } else {
                        soundButton.showline(false);
                    }

                    String label = audioTrack.getLabel();
                    // The label falls back to the track id. When both are null, no text is set on
                    // the button.
                    if (label == null) {
                        label = audioTrack.getId();
                    }
                    if (label != null) {
                        // A label of "1/15" is shown as the fixed Vietnamese text instead of the
                        // raw value.
                        if (label.equals("1/15")) {
                            soundButton.setsound("Mặc định");
                        } else {
                            soundButton.setsound(label);
                        }
                    }
                    soundButton.setPos(i);
                    // When a button with the same label is already in the list, this button is not
                    // shown. It still gets a listener, can be focused below and uses up a
                    // position.
                    if (!isContain(soundButtonList, audioTrack)) {
                        soundContainer.addView(soundButton);
                        soundButtonList.add(soundButton);
                    }

                    final SoundButton finalSoundButton = soundButton;
                    // A tap unchecks all buttons, checks this one, records its position and sends
                    // SOUND_SELECTED with that position as the payload.
                    soundButton.setOnClickListener(v -> {
                        clearSound();
                        finalSoundButton.doFocus();

                        ClickEvent event = new ClickEvent(ClickEvent.Type.SOUND_SELECTED);
                        audioTrackPosition = finalSoundButton.getPos();
                        event.setPayLoad(finalSoundButton.getPos());
                        sendEvent(event);

                    });
                    // The initial pick is focused here without sending an event; only
                    // audioTrackPosition is updated.
                    if (i == listAudioTrack.getSelectedPosition()) {
                        soundButton.doFocus();
                        audioTrackPosition = i;
                    }

                    i++;
                }
            }

            // This runs only when the track list was non-empty but no track had an id or a
            // language. The first kept track is always added, because isContain returns false on
            // an empty list. So here i is 0, and the single fallback button gets position 0 and is
            // focused. When the track list is empty or null, this block is skipped and the
            // container stays empty.
            if (soundButtonList.size() == 0) {
                SoundButton soundButton = new SoundButton(getActivity());
                soundButton.setsound(getString(R.string.autio_default));
                soundButton.setPos(i);
                soundButton.doFocus();
                soundButton.showline(false);
                soundContainer.addView(soundButton);
                soundButtonList.add(soundButton);
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 70, soundButton.getLabel());
            }
        }
    }

    /**
     * Rebuilds the three text-size buttons, ticks the one matching the saved preference and
     * attaches tap handlers. The method returns early when the fragment has no activity, because
     * the buttons need one to be created.
     */
    private void loadSizeText() {
        if (getActivity() == null)
            return;
        if (sizeSubButtonList.size() > 0) {
            sizeSubButtonList.clear();
        }
        sizeSubContainer.removeAllViews();
        arrSizeText = new ArrayList<>();
        arrSizeText.add(getResources().getString(R.string.text_size_small));
        arrSizeText.add(getResources().getString(R.string.text_size_medium));
        arrSizeText.add(getResources().getString(R.string.text_size_big));

        if (arrSizeText != null && arrSizeText.size() > 0) {

            for (int i = 0; i < arrSizeText.size(); i++) {
                SizeSubButton sizeSubButton = new SizeSubButton(getActivity());
                if (arrSizeText.size() > 1) {
                    // The condition i + 1 > size - 1 holds only for the last index, so every
                    // button except the last shows a line. With three sizes, indexes 0 and 1 show
                    // a line and index 2 does not.
                    if (i + 1 > arrSizeText.size() - 1) {
                        sizeSubButton.showline(false);
                    } else {
                        sizeSubButton.showline(true);
                    }
                } else {
                    sizeSubButton.showline(false);
                }

                sizeSubButton.setPos(i);
                String title = arrSizeText.get(i);
                sizeSubButton.setSizeSub(title.toString());
                // A stored value of -1 is treated as medium (index 1). Otherwise the stored index
                // is ticked, and no button is ticked when that value is outside 0 to 2. Each
                // ticked button also sends CHANGE_TEXT_SIZE_SUB so listeners apply the current
                // size.
                if (SharedPrefsUtils.getIntegerPreference(getContext(), "TEXT_SIZE_SUB", 1) == -1) {
                    if (i == 1) {
                        sizeSubButton.updateTickStatus(true);
                        sendEvent(new NotifyEvent(NotifyEvent.Type.CHANGE_TEXT_SIZE_SUB));
                    } else {
                        sizeSubButton.updateTickStatus(false);
                    }
                } else {
                    if (i == SharedPrefsUtils.getIntegerPreference(getContext(), "TEXT_SIZE_SUB", 1)) {
                        sizeSubButton.updateTickStatus(true);
                        sendEvent(new NotifyEvent(NotifyEvent.Type.CHANGE_TEXT_SIZE_SUB));
                    } else {
                        sizeSubButton.updateTickStatus(false);
                    }
                }
                sizeSubContainer.addView(sizeSubButton);
                sizeSubButtonList.add(sizeSubButton);
            }
        }

        // A second pass sets the lines again and attaches the listeners. The handlers address
        // indexes 0, 1 and 2 directly, so they rely on exactly three buttons being present.
        if (sizeSubButtonList != null && sizeSubButtonList.size() > 0) {
            for (int i = 0; i < sizeSubButtonList.size(); i++) {
                if (sizeSubButtonList.size() > 1) {
                    if (i + 1 > sizeSubButtonList.size() - 1) {
                        sizeSubButtonList.get(i).showline(false);
                    } else {
                        sizeSubButtonList.get(i).showline(true);
                    }
                } else {
                    sizeSubButtonList.get(i).showline(false);
                }

                int finalJ = i;
                // finalJ captures the loop index for the lambda, because i itself changes on each
                // pass.
                sizeSubButtonList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap saves the button's position as the new preference, ticks only that
                        // button, pops this fragment off the back stack and then notifies
                        // CHANGE_TEXT_SIZE_SUB.
                        if (sizeSubButtonList.get(finalJ).getPos() == 0) {
                            SharedPrefsUtils.setIntegerPreference(getContext(), "TEXT_SIZE_SUB", 0);
                            sizeSubButtonList.get(finalJ).updateTickStatus(true);
                            sizeSubButtonList.get(1).updateTickStatus(false);
                            sizeSubButtonList.get(2).updateTickStatus(false);
                        } else if (sizeSubButtonList.get(finalJ).getPos() == 1) {
                            sizeSubButtonList.get(0).updateTickStatus(false);
                            sizeSubButtonList.get(2).updateTickStatus(false);
                            SharedPrefsUtils.setIntegerPreference(getContext(), "TEXT_SIZE_SUB", 1);
                            sizeSubButtonList.get(finalJ).updateTickStatus(true);
                        } else {
                            sizeSubButtonList.get(0).updateTickStatus(false);
                            sizeSubButtonList.get(1).updateTickStatus(false);
                            SharedPrefsUtils.setIntegerPreference(getContext(), "TEXT_SIZE_SUB", 2);
                            sizeSubButtonList.get(finalJ).updateTickStatus(true);
                        }
                        getActivity().getSupportFragmentManager().popBackStack();
                        sendEvent(new NotifyEvent(NotifyEvent.Type.CHANGE_TEXT_SIZE_SUB));
                        Log.e(TAG, "Pos: " + sizeSubButtonList.get(finalJ).getPos());
                    }
                });

            }
        }
    }

    /**
     * Compares the track's label with each button's getLabel value. A null on either side never
     * counts as a match, so tracks without a label are never treated as duplicates.
     */
    private boolean isContain(List<SoundButton> soundButtons, AudioTrack audioTrack) {

        if (soundButtons == null || soundButtons.size() == 0) {
            return false;
        }
        for (SoundButton sound : soundButtons) {
            if (sound.getLabel() != null && audioTrack.getLabel() != null) {
                if (audioTrack.getLabel().equals(sound.getLabel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the subtitle list from the clip's subs and clears old buttons first. When there are
     * no subs, the section is made INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    private void loadSub(Clip clip) {
        subContainer.removeAllViews();
        subButtonList.clear();

        List<Sub> subs = clip.getSub();
        if (subs != null && subs.size() > 0) {
            linear_sub.setVisibility(View.VISIBLE);
            int i = 0;
            for (Sub sub : subs) {

                SubButton subButton = new SubButton(getActivity());
                if (subs.size() > 1) {
                    if (i + 1 > subs.size() - 1) {
                        subButton.showline(false);
                    } else {
                        subButton.showline(true);
                    }
                } else {
                    subButton.showline(false);
                }

                String tempTitle = sub.getTitle();
                // A title equal to the off_sound string is displayed as off_sound_after, but the
                // comparisons below still use the raw title from sub.
                if (tempTitle.equals(getString(R.string.off_sound))) {

                    tempTitle = tempTitle.replace(getString(R.string.off_sound), getString(R.string.off_sound_after));
                }
                subButton.setsub(tempTitle);
                subButton.setPos(i);
                subContainer.addView(subButton);
                subButtonList.add(subButton);

                if (subs.size() > 1) {
                    if (i + 1 > subs.size() - 1) {
                        subButton.showline(false);
                    } else {
                        subButton.showline(true);
                    }
                } else {
                    subButton.showline(false);
                }

                final SubButton finalSubButton = subButton;
                subButton.setOnClickListener(v -> {
                    clearSub();
                    finalSubButton.doFocus();

                    // The off choice is recognised by id -1 or by the off_sound title. It sets
                    // subTrackPosition to -1 and sends OFF_SUB_SELECTED, but the payload is still
                    // the button position and not -1.
                    if (sub.getId() == -1 || sub.getTitle().equals(getString(R.string.off_sound))) {

                        ClickEvent event = new ClickEvent(ClickEvent.Type.OFF_SUB_SELECTED);
                        subTrackPosition = -1;
                        event.setPayLoad(finalSubButton.getPos());
                        sendEvent(event);
                    } else {

                        // Any other subtitle sends SUB_SELECTED and records its position as the
                        // current subtitle pick.
                        ClickEvent event = new ClickEvent(ClickEvent.Type.SUB_SELECTED);
                        if (sub.getTitle().equals(getString(R.string.off_sound))) {
                            subTrackPosition = -1;
                        } else {
                            subTrackPosition = finalSubButton.getPos();
                        }
                        event.setPayLoad(finalSubButton.getPos());
                        sendEvent(event);
                    }
                });

                if (subs.size() > 1) {
                    if (i + 1 > subs.size() - 1) {
                        subButton.showline(false);
                    } else {
                        subButton.showline(true);
                    }
                } else {
                    subButton.showline(false);
                }

                // Each subtitle marked default is focused and recorded. If several are marked
                // default, subTrackPosition ends at the last one.
                if (sub.getIs_default() == 1) {
                    subButton.doFocus();
                    subTrackPosition = i;
                }

                i++;

            }
        } else {

            linear_sub.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on the event type. A payload that is not of the cast type throws
     * ClassCastException, and a null payload is skipped. SOUND_AND_SUB_SELECTED_DATA_TRANSFER
     * reloads only when both the track list and the clip are present. The data is always passed on
     * to the base class afterwards.
     */
    @Override
    public void handleEvent(Object data) {

        ClickEvent event = EventUtil.getEventData(data, ClickEvent.class);

        if (event != null && event.getType() == ClickEvent.Type.SOUND_SELECTED_DATA_TRANSFER) {
            ListAudioTrack payLoad = (ListAudioTrack) event.getPayLoad();
            if (payLoad != null)
                loadSound(payLoad);
        }

        if (event != null && event.getType() == ClickEvent.Type.SOUND_SUB_CLOSE_BUTTON_CLICK) {
            // The close event pops this fragment off the activity's back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        }

        if (event != null && event.getType() == ClickEvent.Type.SUB_SELECTED_DATA_TRANSFER) {
            Clip payLoad = (Clip) event.getPayLoad();
            if (payLoad != null)
                loadSub(payLoad);
        }

        if (event != null && event.getType() == ClickEvent.Type.SOUND_AND_SUB_SELECTED_DATA_TRANSFER) {

            ListAudioTrack payLoad = (ListAudioTrack) event.getPayLoad();
            Clip clip = (Clip) event.getQualityObject();
            if (payLoad != null && clip != null) {
                loadSound(payLoad);
                loadSub(clip);
            }
        }

        // The size section is made visible before its buttons are built.
        if (event != null && event.getType() == ClickEvent.Type.SHOW_LAYOUT_SUB_SIZE) {
            layout_size_sub.setVisibility(View.VISIBLE);
            loadSizeText();
        }

        super.handleEvent(data);
    }
}
