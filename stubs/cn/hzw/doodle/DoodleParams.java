/*
 * Plain stand-in for the Doodle image editor (cn.hzw.doodle): what the editor is opened with.
 */
package cn.hzw.doodle;

public class DoodleParams {
    public String mImagePath;
    public int mPosition;
    public int mType;
}
