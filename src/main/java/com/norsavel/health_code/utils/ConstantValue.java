package com.norsavel.health_code.utils;

/**
 * Request and result codes between screens; each differs from the others and from 1 (the camera).
 */
public class ConstantValue {
    /**
     * A new code takes a value not used here and not 1.
     */
    public static final int SignUpCode = 1001;
    public static final int CommitentShow = 1002;
    public static final int CopyWeChatImageSelector = 1003;
    public static final int ImageEditorCode = 1004;
    public static final int GPSLocationServiceCode = 1005;
}
