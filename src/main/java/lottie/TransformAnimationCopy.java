/*
 * Turns a layer's transform model into keyframe animations and combines their current values into
 * one Matrix. The constructor creates an animation for each transform part the model defines.
 * addAnimationsToLayer and addListener hook those animations into a layer and its update listener,
 * and applyValueCallback attaches a callback to an animation or creates one that the callback
 * drives. buildMatrix and buildMatrixForProgress read the current values on each call and write
 * into the same shared Matrix field, so each call overwrites the previous result. The skew
 * matrices and the value buffer are shared scratch space that exists only once a skew animation
 * exists.
 */
package lottie;

import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import java.util.Collections;
import keyframe.AnimationUpdateListener;
import keyframe.CallbackAnimation;
import keyframe.FloatAnimation;
import keyframe.KeyframeAnimation;
import keyframe.SplitPointAnimation;
import layer.Layer;
import model.BaseValue;
import model.FloatValue;
import model.PathValue;
import model.PointValue;
import model.TransformModel;
import property.AnimationProperty;
import value.KeyframeValue;
import value.ScaleValue;
import value.ValueCallback;

/**
 * The release build merged this with the app's TranslateResultBinding as its "type 4": it is
 * Lottie's transform keyframe animation, written against Lottie's internal classes. No job uses
 * it, so it stays out of the build.
 */
final class TransformAnimationCopy {
    /**
     * The constructor always sets this to 4, and no method reads it.
     */
    public int layoutType;
    /**
     * The constructor creates this once; both build methods reset and return this same object.
     */
    public Object matrix;
    /**
     * Each animation slot is typed Object and cast to its animation class on every use; a slot is
     * null when the model omits that part, until applyValueCallback fills it.
     */
    public Object anchorPointAnimation;
    public Object positionAnimation;
    public Object scaleAnimation;
    public Object rotationAnimation;
    public Object skewAnimation;
    /**
     * These are scratch matrices for the skew step, allocated together with skewAnimation and null
     * while no skew exists.
     */
    public Object skewRotateMatrix;
    public Object skewMatrix;
    public Object skewUnrotateMatrix;
    /**
     * Nine floats that setValues reads in turn for each of the three skew matrices.
     */
    public Object valuesBuffer;
    public Object skewAngleAnimation;
    /**
     * The opacity slots are added to the layer and given the listener, but neither build method
     * reads them.
     */
    public Object opacityAnimation;
    public Object startOpacityAnimation;
    public Object endOpacityAnimation;

    /**
     * Type 4 only. Adds opacity, start and end opacity, anchor, position, scale, rotation, skew
     * and skew angle, in that order. Every slot is passed, including slots the model left null.
     */
    public void addAnimationsToLayer(Layer layer) {
        layer.addAnimation((KeyframeAnimation) this.opacityAnimation);
        layer.addAnimation((KeyframeAnimation) this.startOpacityAnimation);
        layer.addAnimation((KeyframeAnimation) this.endOpacityAnimation);
        layer.addAnimation((KeyframeAnimation) this.anchorPointAnimation);
        layer.addAnimation((KeyframeAnimation) this.positionAnimation);
        layer.addAnimation((KeyframeAnimation) this.scaleAnimation);
        layer.addAnimation((KeyframeAnimation) this.rotationAnimation);
        layer.addAnimation((FloatAnimation) this.skewAnimation);
        layer.addAnimation((FloatAnimation) this.skewAngleAnimation);
    }

    /**
     * Type 4 only. Animations the model did not define are null and are skipped.
     */
    public void addListener(AnimationUpdateListener listener) {
        // The same listener is registered on every animation that exists, so one listener hears
        // updates from all transform parts.
        KeyframeAnimation opacity = (KeyframeAnimation) this.opacityAnimation;
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        KeyframeAnimation startOpacity = (KeyframeAnimation) this.startOpacityAnimation;
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        KeyframeAnimation endOpacity = (KeyframeAnimation) this.endOpacityAnimation;
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        KeyframeAnimation anchorPoint = (KeyframeAnimation) this.anchorPointAnimation;
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        KeyframeAnimation position = (KeyframeAnimation) this.positionAnimation;
        if (position != null) {
            position.addUpdateListener(listener);
        }
        KeyframeAnimation scale = (KeyframeAnimation) this.scaleAnimation;
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        KeyframeAnimation rotation = (KeyframeAnimation) this.rotationAnimation;
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        // A FloatAnimation is assigned to a KeyframeAnimation variable here, which shows it is a
        // subtype, so the same listener call works for it.
        KeyframeAnimation skew = (FloatAnimation) this.skewAnimation;
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        KeyframeAnimation skewAngle = (FloatAnimation) this.skewAngleAnimation;
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Matches the property by reference, not by equals, so the shared AnimationProperty constants
     * must be passed. When the model had no animation for the property, a CallbackAnimation with a
     * neutral start value is created so the callback alone drives it. Returns false only for a
     * property this transform does not handle.
     */
    public boolean applyValueCallback(ColorFilter filter, ValueCallback callback) {
        // Each branch either attaches the callback to the existing animation or, when the slot is
        // null, puts a new callback-driven animation in the slot. A slot replaced after
        // addAnimationsToLayer has run is not on the layer unless that method is called again.
        if (filter == AnimationProperty.ANCHOR_POINT) {
            KeyframeAnimation anchorPoint = (KeyframeAnimation) this.anchorPointAnimation;
            if (anchorPoint == null) {
                // The new PointF is (0, 0), meaning no anchor offset until the callback supplies
                // one.
                this.anchorPointAnimation = new CallbackAnimation(callback, new PointF());
            } else {
                anchorPoint.setValueCallback(callback);
            }
        } else if (filter == AnimationProperty.POSITION) {
            KeyframeAnimation position = (KeyframeAnimation) this.positionAnimation;
            if (position == null) {
                // Same (0, 0) start as the anchor, so there is no translation until the callback
                // supplies a position.
                this.positionAnimation = new CallbackAnimation(callback, new PointF());
            } else {
                position.setValueCallback(callback);
            }
        } else {
            // POSITION_X and POSITION_Y apply only to a split position animation. Otherwise the
            // checks continue and end in the final return false.
            if (filter == AnimationProperty.POSITION_X) {
                KeyframeAnimation position = (KeyframeAnimation) this.positionAnimation;
                if (position instanceof SplitPointAnimation) {
                    SplitPointAnimation splitPosition = (SplitPointAnimation) position;
                    ValueCallback previousCallback = splitPosition.xValueCallback;
                    // Only the x callback field is assigned here; the y callback and the position
                    // animation itself are left as they were.
                    splitPosition.xValueCallback = callback;
                    return true;
                }
            }
            if (filter == AnimationProperty.POSITION_Y) {
                KeyframeAnimation position = (KeyframeAnimation) this.positionAnimation;
                if (position instanceof SplitPointAnimation) {
                    SplitPointAnimation splitPosition = (SplitPointAnimation) position;
                    ValueCallback previousCallback = splitPosition.yValueCallback;
                    splitPosition.yValueCallback = callback;
                    return true;
                }
            }
            if (filter == AnimationProperty.SCALE) {
                KeyframeAnimation scale = (KeyframeAnimation) this.scaleAnimation;
                if (scale == null) {
                    // buildMatrix casts the scale value to ScaleValue without a null check, so the
                    // callback must produce ScaleValue objects.
                    this.scaleAnimation = new CallbackAnimation(callback, new ScaleValue());
                } else {
                    scale.setValueCallback(callback);
                }
            } else if (filter == AnimationProperty.ROTATION) {
                KeyframeAnimation rotation = (KeyframeAnimation) this.rotationAnimation;
                if (rotation == null) {
                    // The neutral start is 0 degrees.
                    this.rotationAnimation = new CallbackAnimation(callback, Float.valueOf(0.0f));
                } else {
                    // An existing rotation keeps its own class, and buildMatrix tells a
                    // CallbackAnimation and a FloatAnimation apart when it reads the value.
                    rotation.setValueCallback(callback);
                }
            } else if ((Object) filter == Integer.valueOf(3)) {
                // The opacity property is keyed by the boxed integer 3.
                KeyframeAnimation opacity = (KeyframeAnimation) this.opacityAnimation;
                if (opacity == null) {
                    // The neutral start is 100 opacity, as a boxed int. Start and end opacity
                    // below use a Float instead.
                    this.opacityAnimation = new CallbackAnimation(callback, 100);
                } else {
                    opacity.setValueCallback(callback);
                }
            } else if (filter == AnimationProperty.START_OPACITY) {
                KeyframeAnimation startOpacity = (KeyframeAnimation) this.startOpacityAnimation;
                if (startOpacity == null) {
                    this.startOpacityAnimation = new CallbackAnimation(callback, Float.valueOf(100.0f));
                } else {
                    startOpacity.setValueCallback(callback);
                }
            } else if (filter == AnimationProperty.END_OPACITY) {
                KeyframeAnimation endOpacity = (KeyframeAnimation) this.endOpacityAnimation;
                if (endOpacity == null) {
                    this.endOpacityAnimation = new CallbackAnimation(callback, Float.valueOf(100.0f));
                } else {
                    endOpacity.setValueCallback(callback);
                }
            } else if (filter == AnimationProperty.SKEW) {
                // Skew stays a FloatAnimation with one keyframe at 0, not a CallbackAnimation,
                // because buildMatrix casts both skew slots to FloatAnimation.
                if (((FloatAnimation) this.skewAnimation) == null) {
                    this.skewAnimation = new FloatAnimation(Collections.singletonList(new KeyframeValue(Float.valueOf(0.0f))));
                    // A skew made here also needs the scratch matrices and the buffer, which the
                    // constructor left null when the model had no skew; the skew branch of
                    // buildMatrix dereferences all four.
                    this.skewRotateMatrix = new Matrix();
                    this.skewMatrix = new Matrix();
                    this.skewUnrotateMatrix = new Matrix();
                    this.valuesBuffer = new float[9];
                }
                ((FloatAnimation) this.skewAnimation).setValueCallback(callback);
            } else {
                // Any other property, including null, ends here with false, and no slot is
                // changed.
                if (filter != AnimationProperty.SKEW_ANGLE) {
                    return false;
                }
                if (((FloatAnimation) this.skewAngleAnimation) == null) {
                    // No scratch matrices are made here because a skew angle alone changes nothing
                    // in buildMatrix, whose skew step runs only when skewAnimation exists.
                    this.skewAngleAnimation = new FloatAnimation(Collections.singletonList(new KeyframeValue(Float.valueOf(0.0f))));
                }
                ((FloatAnimation) this.skewAngleAnimation).setValueCallback(callback);
            }
        }
        // Every handled branch reaches this point, whether it attached the callback to an existing
        // animation or created a new one.
        return true;
    }

    /**
     * Zeros all nine entries, so each matrix built from the shared buffer starts with no leftover
     * values.
     */
    public void resetMatrixValues() {
        // This needs valuesBuffer, and it is called only inside the skew branch of buildMatrix,
        // where the buffer exists.
        for (int i = 0; i < 9; i++) {
            ((float[]) this.valuesBuffer)[i] = 0.0f;
        }
    }

    /**
     * Rebuilds the shared Matrix from the current animation values, so callers must not keep the
     * result across frames. Every step is a pre-operation, so a point is transformed in reverse
     * order: first shifted by minus the anchor, then scaled, skewed, rotated, and finally
     * translated to position. Steps whose value is the identity are skipped.
     */
    public Matrix buildMatrix() {
        Matrix matrix = (Matrix) this.matrix;
        // The reset makes the result depend only on the current animation values, not on the
        // matrix left by a previous call.
        matrix.reset();
        KeyframeAnimation position = (KeyframeAnimation) this.positionAnimation;
        if (position != null) {
            // A null value from the animation skips the step, as though there were no position.
            PointF positionValue = (PointF) position.getValue();
            if (positionValue != null) {
                float x = positionValue.x;
                // For example, position (0, 0) adds nothing, and position (10, 0) adds
                // preTranslate(10, 0).
                if (x != 0.0f || positionValue.y != 0.0f) {
                    matrix.preTranslate(x, positionValue.y);
                }
            }
        }
        KeyframeAnimation rotation = (KeyframeAnimation) this.rotationAnimation;
        // A null rotation slot skips the rotation step entirely.
        if (rotation != null) {
            // A rotation replaced by applyValueCallback is a CallbackAnimation holding a Float.
            // Otherwise the slot holds a FloatAnimation.
            float floatValue = rotation instanceof CallbackAnimation ? ((Float) rotation.getValue()).floatValue() : ((FloatAnimation) rotation).getFloatValue();
            // Zero degrees is skipped as the identity; a value of 30 calls preRotate(30), which
            // turns about the origin.
            if (floatValue != 0.0f) {
                matrix.preRotate(floatValue);
            }
        }
        FloatAnimation skew = (FloatAnimation) this.skewAnimation;
        // The skew step runs only when skewAnimation exists, so a skew angle without a skew never
        // affects the matrix.
        if (skew != null) {
            FloatAnimation skewAngleForCos = (FloatAnimation) this.skewAngleAnimation;
            // Uses the angle 90 − skewAngle. With no skew-angle animation it uses cos 0 and sin 1,
            // the same values as skewAngle 0 (cos 90° = 0, sin 90° = 1).
            float cos = skewAngleForCos == null ? 0.0f : (float) Math.cos(Math.toRadians(-skewAngleForCos.getFloatValue() + 90.0f));
            FloatAnimation skewAngleForSin = (FloatAnimation) this.skewAngleAnimation;
            float sin = skewAngleForSin == null ? 1.0f : (float) Math.sin(Math.toRadians(-skewAngleForSin.getFloatValue() + 90.0f));
            // A skew of 45° gives tan = 1, which shears y by 1 × x.
            float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            // setValues reads the array in row order: scaleX, skewX, transX, skewY, scaleY,
            // transY, then the three perspective entries. Indexes 0, 1, 3 and 4 form the 2×2 part,
            // and index 8 keeps the matrix affine.
            resetMatrixValues();
            float[] values = (float[]) this.valuesBuffer;
            // With skew angle 0, cos is 0 and sin is 1, so this 2×2 part is [[0, 1], [-1, 0]], a
            // rotation by 90°.
            values[0] = cos;
            values[1] = sin;
            values[3] = -sin;
            values[4] = cos;
            values[8] = 1.0f;
            // setValues copies the buffer into the matrix, which lets one buffer serve all three
            // matrices in turn.
            Matrix rotateMatrix = (Matrix) this.skewRotateMatrix;
            rotateMatrix.setValues(values);
            // Without this reset, values[1] from the rotation would stay in the shear matrix.
            resetMatrixValues();
            values[0] = 1.0f;
            // Starting from the cleared buffer, this is the identity with tan added at index 3
            // (row 2, column 1), so x stays unchanged and y gains tan × x.
            values[3] = tan;
            values[4] = 1.0f;
            values[8] = 1.0f;
            Matrix shearMatrix = (Matrix) this.skewMatrix;
            shearMatrix.setValues(values);
            resetMatrixValues();
            // This is the inverse of the first rotation: the signs of sin are swapped, which
            // transposes the 2×2 part.
            values[0] = cos;
            values[1] = -sin;
            values[3] = sin;
            values[4] = cos;
            values[8] = 1.0f;
            Matrix unrotateMatrix = (Matrix) this.skewUnrotateMatrix;
            unrotateMatrix.setValues(values);
            // The result is unrotate × shear × rotate: rotate by the skew axis, shear along y,
            // then rotate back. Both shearMatrix and unrotateMatrix are changed in place, so they
            // are rebuilt on every call.
            shearMatrix.preConcat(rotateMatrix);
            unrotateMatrix.preConcat(shearMatrix);
            matrix.preConcat(unrotateMatrix);
        }
        KeyframeAnimation scale = (KeyframeAnimation) this.scaleAnimation;
        if (scale != null) {
            // The value is cast with no null check, unlike position and anchor, so a scale
            // animation must always yield a ScaleValue.
            ScaleValue scaleValue = (ScaleValue) scale.getValue();
            float scaleX = scaleValue.scaleX;
            // A scale of (1, 1) is skipped, while (2, 1) doubles x only.
            if (scaleX != 1.0f || scaleValue.scaleY != 1.0f) {
                matrix.preScale(scaleX, scaleValue.scaleY);
            }
        }
        KeyframeAnimation anchorPoint = (KeyframeAnimation) this.anchorPointAnimation;
        if (anchorPoint != null) {
            PointF anchorPointValue = (PointF) anchorPoint.getValue();
            // The translation is negated so that the anchor point lands at the origin before scale
            // and rotation are applied.
            if (anchorPointValue != null && (anchorPointValue.x != 0.0f || anchorPointValue.y != 0.0f)) {
                // For example, anchor (50, 20) gives preTranslate(-50, -20), so that point maps to
                // (0, 0) before the later steps.
                matrix.preTranslate(-anchorPointValue.x, -anchorPointValue.y);
            }
        }
        return matrix;
    }

    /**
     * Interpolates from identity at progress 0 to the full transform at 1. Position and rotation
     * scale linearly. Scale uses a power, so a scale of 4 at progress 0.5 gives 4^0.5 = 2. Skew
     * and opacity are ignored. Unlike buildMatrix, the anchor is used as the rotation pivot, not
     * as a translation.
     */
    public Matrix buildMatrixForProgress(float progress) {
        // The values are read before the matrix is reset, and a null position or scale value skips
        // its step.
        KeyframeAnimation position = (KeyframeAnimation) this.positionAnimation;
        // This stays null unless a rotation exists, because here the anchor is used only as the
        // pivot.
        PointF anchorPointValue = null;
        PointF positionValue;
        if (position == null) {
            positionValue = null;
        } else {
            positionValue = (PointF) position.getValue();
        }
        KeyframeAnimation scale = (KeyframeAnimation) this.scaleAnimation;
        ScaleValue scaleValue;
        if (scale == null) {
            scaleValue = null;
        } else {
            scaleValue = (ScaleValue) scale.getValue();
        }
        Matrix matrix = (Matrix) this.matrix;
        matrix.reset();
        if (positionValue != null) {
            // For example, position (100, 40) at progress 0.25 translates by (25, 10).
            matrix.preTranslate(positionValue.x * progress, positionValue.y * progress);
        }
        if (scaleValue != null) {
            double scaleX = scaleValue.scaleX;
            double exponent = progress;
            // At progress 0, pow(s, 0) is 1 for every s, so this step starts at the identity; at
            // progress 1 it gives the full scale.
            matrix.preScale((float) Math.pow(scaleX, exponent), (float) Math.pow(scaleValue.scaleY, exponent));
        }
        KeyframeAnimation rotation = (KeyframeAnimation) this.rotationAnimation;
        // Unlike buildMatrix, a rotation of 0 is not skipped; rotating by 0 leaves the matrix
        // unchanged anyway.
        if (rotation != null) {
            // Casts straight to Float, so the rotation value must already be boxed as a Float.
            float floatValue = ((Float) rotation.getValue()).floatValue();
            // For example, rotation 90 at progress 0.5 with anchor (10, 10) turns 45° about the
            // point (10, 10).
            KeyframeAnimation anchorPoint = (KeyframeAnimation) this.anchorPointAnimation;
            if (anchorPoint != null) {
                anchorPointValue = (PointF) anchorPoint.getValue();
            }
            // Without an anchor animation, the pivot is (0, 0).
            matrix.preRotate(floatValue * progress, anchorPointValue == null ? 0.0f : anchorPointValue.x, anchorPointValue != null ? anchorPointValue.y : 0.0f);
        }
        return matrix;
    }

    /**
     * Type 4. An animation slot is null wherever the model omits that part.
     */
    TransformAnimationCopy(TransformModel transform) {
        this.layoutType = 4;
        this.matrix = new Matrix();
        PathValue anchorPoint = transform.anchorPoint;
        this.anchorPointAnimation = anchorPoint == null ? null : anchorPoint.createAnimation();
        PointValue position = transform.position;
        this.positionAnimation = position == null ? null : position.createAnimation();
        BaseValue scale = transform.scale;
        // Scale comes from a BaseValue, but buildMatrix later casts its value to ScaleValue, so
        // the model's scale must produce that type.
        this.scaleAnimation = scale == null ? null : scale.createAnimation();
        FloatValue rotation = transform.rotation;
        this.rotationAnimation = rotation == null ? null : rotation.createAnimation();
        FloatValue skew = transform.skew;
        FloatAnimation skewFloatAnimation;
        if (skew == null) {
            skewFloatAnimation = null;
        } else {
            // This is cast to FloatAnimation because the skew branch of buildMatrix reads it
            // through getFloatValue.
            skewFloatAnimation = (FloatAnimation) skew.createAnimation();
        }
        this.skewAnimation = skewFloatAnimation;
        // The three skew matrices and the nine-float buffer are allocated only when a skew exists
        // (here or in applyValueCallback), because buildMatrix uses them only inside its skew branch.
        if (skewFloatAnimation != null) {
            this.skewRotateMatrix = new Matrix();
            this.skewMatrix = new Matrix();
            this.skewUnrotateMatrix = new Matrix();
            this.valuesBuffer = new float[9];
        } else {
            this.skewRotateMatrix = null;
            this.skewMatrix = null;
            this.skewUnrotateMatrix = null;
            this.valuesBuffer = null;
        }
        FloatValue skewAngle = transform.skewAngle;
        // A skew angle without a skew still gets an animation but no scratch space, and
        // buildMatrix then ignores it.
        this.skewAngleAnimation = skewAngle == null ? null : (FloatAnimation) skewAngle.createAnimation();
        BaseValue opacity = transform.opacity;
        // With no opacity, this slot keeps its default null.
        if (opacity != null) {
            this.opacityAnimation = opacity.createAnimation();
        }
        FloatValue startOpacity = transform.startOpacity;
        if (startOpacity != null) {
            this.startOpacityAnimation = startOpacity.createAnimation();
        } else {
            this.startOpacityAnimation = null;
        }
        FloatValue endOpacity = transform.endOpacity;
        if (endOpacity != null) {
            this.endOpacityAnimation = endOpacity.createAnimation();
        } else {
            this.endOpacityAnimation = null;
        }
    }
}
