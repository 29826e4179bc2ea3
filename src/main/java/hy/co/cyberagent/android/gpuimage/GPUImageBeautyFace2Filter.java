/*
 * Applies a beautifying filter to the image. The fragment shader samples a small grid around each
 * pixel and weights the samples by how far their Cb/Cr chroma lies from a fixed box. It then
 * smooths with an edge-preserving local mean and variance step and blends a log brightening curve
 * over the original where that weight is high. onInit looks up the uniform locations, and setParm,
 * run on each output size change, sends the whiteness, the epsilon and the box and step sizes as
 * fractions of the image size.
 */
package hy.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class GPUImageBeautyFace2Filter extends GPUImageFilter {

    /**
     * Uniform locations filled by onInit; until it runs they all hold 0, which can be a real
     * uniform, so setParm must not be called earlier.
     */
    private int mBoxWidthLocation;
    private int mBoxHeightLocation;
    private int mXStepLocation;
    private int mYStepLocation;
    private int mEpsLocation;
    private int mWhitenessLocation;

    private float mEps = 0.009311f;
    private float mWhiteness = 2.0f;

    public GPUImageBeautyFace2Filter() {
        this(2.0f);
    }

    /**
     * The argument becomes uWhiteness, the base w of the curve log(x*(w-1)+1)/log(w). For w = 2 a
     * channel of 0.5 rises to about 0.585, while 0 and 1 stay fixed for any w above 1.
     */
    public GPUImageBeautyFace2Filter(float brightness) {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "uniform mat4 uTexMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n" +
                "}", BRIGHTNESS_FRAGMENT_SHADER);
        mWhiteness = brightness;
    }

    @Override
    public void onInit() {
        super.onInit();
        mBoxWidthLocation = GLES20.glGetUniformLocation(getProgram(), "uBoxWidth");
        mBoxHeightLocation = GLES20.glGetUniformLocation(getProgram(), "uBoxHeight");
        mXStepLocation = GLES20.glGetUniformLocation(getProgram(), "uXStep");
        mYStepLocation = GLES20.glGetUniformLocation(getProgram(), "uYStep");
        mEpsLocation = GLES20.glGetUniformLocation(getProgram(), "uEps");
        mWhitenessLocation = GLES20.glGetUniformLocation(getProgram(), "uWhiteness");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    /**
     * setParm runs again here because the box and step uniforms depend on the image size.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setParm();
    }

    /**
     * Box and step are fractions of the image, so the grid is counted in pixels. At width 720 the
     * half box is 15.5/720 ≈ 0.0215 and the loop step 12/720 ≈ 0.0167, giving offsets -0.0215,
     * -0.0049 and 0.0118, three columns; rows work the same way, so each pixel averages nine
     * samples.
     */
    public void setParm(){
        setFloat(mWhitenessLocation, mWhiteness);
        setFloat(mEpsLocation, 0.01f);
        setFloat(mBoxWidthLocation, 31.0f/mImageWidth);
        setFloat(mBoxHeightLocation, 31.0f/mImageHeight);
        setFloat(mXStepLocation, 6.0f/mImageWidth);
        setFloat(mYStepLocation, 6.0f/ mImageHeight);
    }

    /**
     * Samples inside the Cb/Cr box get alpha 1, and others get a squared falloff from its centre
     * (102, 153); for example, Cb 102 and Cr 183 give ((1+0.7)/2)^2 ≈ 0.72. The guided step uses a
     * = var/(var+uEps) and b = mean - a*mean, so flat areas move toward the mean while edges keep
     * their value. Three contrast steps push a blend of green and its inverted smoothed value
     * toward 0 or 1 to choose between curve and original. The mean alpha sets how much of that
     * result is used.
     */
    public static final String BRIGHTNESS_FRAGMENT_SHADER = "precision mediump float;" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            "uniform float uEps;\n" +
            "uniform float uBoxWidth;\n" +
            "uniform float uBoxHeight;\n" +
            "uniform float uXStep;\n" +
            "uniform float uYStep;\n" +
            "uniform float uWhiteness;\n" +
            "\n\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec4 II = textureColor * textureColor;\n" +
            "    lowp vec4 sum_I = vec4(0.0, 0.0, 0.0, 0.0);\n" +
            "    lowp vec4 sum_II = vec4(0.0, 0.0, 0.0, 0.0);\n" +
            "    int num = 0;\n" +
            "    lowp float halfW = uBoxWidth / 2.0;\n" +
            "    lowp float halfH = uBoxHeight / 2.0;\n" +
            "\n" +
            "    for (lowp float i = -halfW; i < halfW; i += 2.0*uXStep)\n" +
            "    {\n" +
            "        for (lowp float j = -halfH; j < halfH; j += 2.0*uYStep)\n" +
            "        {\n" +
            "            lowp vec4 pixel = texture2D(inputImageTexture, textureCoordinate + vec2(i, j));\n" +
            "\n" +
            "            lowp float Cb = -0.148 * pixel.r * 255.0 - 0.291 * pixel.g * 255.0 + 0.439 * pixel.b * 255.0 + 128.0;\n" +
            "            lowp float Cr = 0.439 * pixel.r * 255.0 - 0.368 * pixel.g * 255.0 - 0.071 * pixel.b * 255.0 + 128.0;\n" +
            "            if (Cb > 77.0 && Cb < 127.0 && Cr > 133.0 && Cr < 173.0)\n" +
            "            {\n" +
            "                pixel.a = 1.0;\n" +
            "            }\n" +
            "            else\n" +
            "            {\n" +
            "                lowp float maxSkinVal = 100.0;\n" +
            "                lowp float skinValueCb = (maxSkinVal - abs(Cb - 102.0)) / maxSkinVal;\n" +
            "                lowp float skinValueCr = (maxSkinVal - abs(Cr - 153.0)) / maxSkinVal;\n" +
            "                pixel.a = (skinValueCb + skinValueCr) * 0.5;\n" +
            "                pixel.a = pow(pixel.a, 2.0);\n" +
            "            }\n" +
            "            sum_I += pixel;\n" +
            "            sum_II += pixel * pixel;\n" +
            "            num++;\n" +
            "        }\n" +
            "    }\n" +
            "\n" +
            "    lowp vec4 mean_I = sum_I / float(num);\n" +
            "    lowp vec4 mean_II = sum_II / float(num);\n" +
            "    lowp vec4 var_I = mean_II - mean_I * mean_I;\n" +
            "    lowp vec4 uA = var_I / (var_I + uEps);\n" +
            "    lowp vec4 uB = mean_I - uA * mean_I;\n" +
            "    lowp vec4 epf = uA * textureColor + uB;\n" +
            "\n" +
            "    lowp vec4 oral = textureColor;\n" +
            "    lowp vec4 curve = log(oral * (uWhiteness - 1.0) + 1.0) / log(uWhiteness);\n" +
            "\n" +
            "    lowp float G = oral.g;\n" +
            "    lowp float G1 = 1.0 - epf.g;\n" +
            "    G1 = (min(1.0, max(0.0, ((G)+2.0*(G1)-1.0))));\n" +
            "    lowp float G2 = mix(G, G1, 0.5);\n" +
            "\n" +
            "    G2 = ((G2) <= 0.5 ? (G2)*(G2) / 0.5 : 1.0 - (1.0 - (G2))*(1.0 - (G2)) / 0.5);\n" +
            "    G2 = ((G2) <= 0.5 ? (G2)*(G2) / 0.5 : 1.0 - (1.0 - (G2))*(1.0 - (G2)) / 0.5);\n" +
            "    G2 = ((G2) <= 0.5 ? (G2)*(G2) / 0.5 : 1.0 - (1.0 - (G2))*(1.0 - (G2)) / 0.5);\n" +
            "\n" +
            "    lowp vec4 res = mix(curve, oral, G2);\n" + " gl_FragColor = vec4(mix(oral.rgb, res.rgb, mean_I.a), 1.0); \n}\n";
}
