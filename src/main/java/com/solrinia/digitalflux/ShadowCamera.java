/*
 * A perspective camera that can mirror its projection horizontally while culling with the
 * unmirrored projection. Before mirroring, the plain projection is saved when recalculation is
 * requested. The frustum is then built from the inverse of that saved projection times the view,
 * so culling matches the unmirrored scene. When recalcSavedCamera is false, neither the inverse
 * nor the frustum is updated.
 */
package com.solrinia.digitalflux;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class ShadowCamera extends PerspectiveCamera {
    private final Vector3 tmpPosition = new Vector3();
    private final Matrix4 savedCameraMatrix = new Matrix4();
    private final Matrix4 unmirroredInverse = new Matrix4();

    public void updateMatrices(boolean recalcSavedCamera, boolean flip)
    {
        float aspect = viewportWidth / viewportHeight;

        // abs keeps negative near or far values from flipping the projection.
        projection.setToProjection(Math.abs(near), Math.abs(far), fieldOfView, aspect);
        if (flip) {
            if (recalcSavedCamera)
                savedCameraMatrix.set(projection);
            // mirror the projection horizontally
            projection.scale(-1.0F, 1.0F, 1.0F);
        }
        // The look-at target is position + direction.
        tmpPosition.set(position);
        tmpPosition.add(direction);
        view.setToLookAt(position, tmpPosition, up);
        combined.set(projection);
        Matrix4.mul(combined.val, this.view.val);

        if (recalcSavedCamera) {
            invProjectionView.set(combined);
            Matrix4.inv(invProjectionView.val);
            if (!flip) {
                frustum.update(invProjectionView);
            } else {
                unmirroredInverse.set(savedCameraMatrix);
                Matrix4.mul(unmirroredInverse.val, this.view.val);
                Matrix4.inv(unmirroredInverse.val);
                frustum.update(unmirroredInverse);
            }
        }
    }
}
