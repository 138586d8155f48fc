/*
 * Builds a 3D scene with the Rajawali renderer: a white background, one white directional light, a
 * camera pulled back from the origin, and two STL meshes, a skeleton and a muscle model. Both
 * meshes are parsed from raw resources and grouped at the origin. initScene does all the setup
 * once, and the touch and offset callbacks do nothing. The static getPositionOfClick turns a
 * screen point into world coordinates by unprojecting it through the given view and projection
 * matrices.
 */
package sa.quateria.doctor;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import org.rajawali3d.Object3D;
import org.rajawali3d.animation.Animation3D;
import org.rajawali3d.lights.DirectionalLight;
import org.rajawali3d.loader.LoaderSTL;
import org.rajawali3d.loader.ParsingException;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.renderer.Renderer;
import org.rajawali3d.util.GLU;

public class BasicRenderer extends Renderer {

    private static final String TAG = "BasicRenderer";
    private float xpos, ypos;
    private float xStartPos, yStartPos;
    private DirectionalLight mDirectionalLight;
    private Object3D mObjectGroup;

    private Object3D skeletonObject,muscleObject,extraObject;

    private Animation3D mCameraAnim, mLightAnim;

    private float mRadius = -4.2f;
    private float mDegrees = 0.0f;

    public BasicRenderer(Context context) {
        super(context);
    }

    protected void initScene() {

        // White light along (1, 0.2, -1) at power 2; it is the only light added to the scene.
        mDirectionalLight = new DirectionalLight(1, .2f, -1.0f); // set the direction
        mDirectionalLight.setColor(1.0f, 1.0f, 1.0f);
        mDirectionalLight.setPower(2);

        getCurrentScene().addLight(mDirectionalLight);


        // The far plane of 400 must exceed the camera's distance. At (0, 90, 250) the origin is
        // about sqrt(90² + 250²) ≈ 266 away, so the group sits inside the clip range.
        getCurrentCamera().setFarPlane(400);

        getCurrentCamera().setZ(250);
        getCurrentCamera().setY(90);


        getCurrentScene().setBackgroundColor(Color.WHITE);
        // Both files are parsed before anything joins the scene, so a ParsingException from either
        // one leaves the scene with only the light and the background.
        try {
            mObjectGroup = new Object3D();
            LoaderSTL loader = new LoaderSTL(mContext.getResources(), mTextureManager, R.raw.skeleton);
            LoaderSTL loaderMuscle = new LoaderSTL(mContext.getResources(), mTextureManager, R.raw.muscle_obj_updated_stl);
            loader.parse();
            loaderMuscle.parse();

            skeletonObject = loader.getParsedObject();
            muscleObject = loaderMuscle.getParsedObject();


            skeletonObject.setScale(1);
            muscleObject.setScale(1);

            // -- add a material to the model
            Material skeletonMaterial = new Material();
            skeletonMaterial.setColor(0xff0f7fb6);


            skeletonObject.setMaterial(skeletonMaterial);

            Material extraMaterial = new Material();
            extraMaterial.setColor(0xffff0000);

            Material material = new Material();
            material.setColor(0xff0f7fb6);

            muscleObject.setMaterial(material);

            // The muscle mesh is drawn as vertex points rather than filled triangles, so the solid
            // skeleton shows between them.
            muscleObject.setDrawingMode(GLES20.GL_POINTS);

            mObjectGroup.addChild(skeletonObject);
            mObjectGroup.addChild(muscleObject);

            mObjectGroup.setPosition(0, 0, 0);
            getCurrentScene().addChild(mObjectGroup);

        } catch (ParsingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unprojects window point (x, y) at depth 0.7, on the 0 to 1 depth scale, into world space and
     * writes the result into position. viewport is {x, y, width, height}.
     */
    public static void getPositionOfClick(float x, float y, Vector3 position, int[] viewport, Matrix4 projectionMatrix, Matrix4 viewMatrix) {
        double[] tempPosition = new double[4];
        // GL window y grows upward, so the touch y is flipped against the viewport height: with a
        // height of 1000, a touch at y 200 becomes 800.
        GLU.gluUnProject(
              x,
                viewport[3] - y,
                0.7f,
                viewMatrix.getDoubleValues(),
                0,
                projectionMatrix.getDoubleValues(),
                0,
                viewport,
                0,
                tempPosition,
                0
        );

        Log.e("tempPosition","--tempPosition0--"+tempPosition[0]);
        Log.e("tempPosition","--tempPosition1--"+tempPosition[1]);
        Log.e("tempPosition","--tempPosition2--"+tempPosition[2]);
        Log.e("tempPosition","--tempPosition3--"+tempPosition[3]);

        // The output is homogeneous, so each component is divided by w; z is also negated.
        position.setAll(tempPosition[0] / tempPosition[3], tempPosition[1] / tempPosition[3],
                -tempPosition[2] / tempPosition[3]);

        Log.e("position--","--position--"+position.absoluteValue());
        Log.e("xxx--","--Xx--"+x);
        Log.e("yyy--","--Yy--"+y);


    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset,
                                 float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                 int yPixelOffset) {

    }

    /**
     * Touches reach the renderer but change nothing in the scene.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {

    }
}
