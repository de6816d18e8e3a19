/*
 * Pairs a chosen audio setting with a chosen subtitle setting, both typed by the nested Type enum.
 * The setters accept any of the four constants in either field, and no default is set, so both
 * start as null.
 */
package vn.com.mimenix.cliptv.model;

public class SoundSubConFigObject {

    /**
     * SOUND_ORIGIN, SOUND_PRESENT, SUB_EN, SUB_VI
     */
    private Type soundConfig;
    /**
     * No check limits this field to the SUB_ constants.
     */
    private Type subConfig;

    public Type getSoundConfig() {
        return soundConfig;
    }

    public void setSoundConfig(Type soundConfig) {
        this.soundConfig = soundConfig;
    }

    public Type getSubConfig() {
        return subConfig;
    }

    public void setSubConfig(Type subConfig) {
        this.subConfig = subConfig;
    }

    public enum Type {
        SOUND_ORIGIN, SOUND_PRESENT, SUB_EN, SUB_VI
    }
}
