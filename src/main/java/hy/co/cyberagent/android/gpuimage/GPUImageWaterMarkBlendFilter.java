/*
 * Blends a second texture over the first. Each output colour is the base rgb scaled by
 * mixturePercent plus the second texture's rgb raised to gammaVal, with alpha set to
 * mixturePercent. onInit finds the two uniform locations, and onInitialized resends the stored
 * values, which start at gamma 1 and mixture 0.5.
 */
package hy.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class GPUImageWaterMarkBlendFilter extends GPUImageTwoInputFilter
{
    /**
     * With mixturePercent 0.5 and gamma 2, a base of 0.8 and an overlay of 0.5 give 0.4 + 0.25 =
     * 0.65. The terms are added, so bright pixels can go above 1.0.
     */
    public static final String NORMAL_BLEND_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float mixturePercent;\n" +
            "uniform lowp float gammaVal;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\t lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     \n" +
            "     lowp float alpha = mixturePercent;\n" +
            "     gl_FragColor = vec4(textureColor.rgb * mixturePercent + pow(textureColor2.rgb, vec3(gammaVal)) , alpha);\n" +
            " }";

    private float mGammaVal = 1f;
    private int mGammaValLocation;
    private float mMixturePercent = 0.5f;
    private int mMixturePercentLocation;

    public GPUImageWaterMarkBlendFilter() {
        super(NORMAL_BLEND_FRAGMENT_SHADER);
    }


    @Override
    public void onInit() {
        super.onInit();
        mGammaValLocation = GLES20.glGetUniformLocation(getProgram(), "gammaVal");
        mMixturePercentLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setGamVal(mGammaVal);
        setMixturePercent(mMixturePercent);
    }
    /**
     * Each setter stores its value as well as sending it, so onInitialized can send the latest
     * value again once the program's locations are known.
     */
    public void setGamVal(float gammaVal){
        mGammaVal = gammaVal;
        setFloat(mGammaValLocation, mGammaVal);
    }
    public void setMixturePercent(float percent){
        mMixturePercent = percent;
        setFloat(mMixturePercentLocation, mMixturePercent);
    }
}
