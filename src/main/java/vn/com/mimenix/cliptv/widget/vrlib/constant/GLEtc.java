package vn.com.mimenix.cliptv.widget.vrlib.constant;

/**
 * 一些 gl 的属性
 */
public class GLEtc {
    /**
     * diff to {@code GLES20.GL_NO_ERROR }
     */
    public static final int NO_TEXTURE = 0;

    /**
     * 外部纹理通道, 供视频的渲染
     */
    public static final int GL_TEXTURE_EXTERNAL_OES = 36197;
}
