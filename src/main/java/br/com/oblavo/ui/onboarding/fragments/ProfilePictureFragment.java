/*
 * Runs the onboarding step where the user sets, replaces, removes or skips a profile picture, then
 * reports to the hosting OnBoardingActivity with its prompt type. A picture comes from a document
 * picker, stored as a URI under "uri", or from the camera, written to one fixed file whose path
 * goes under "pic_path". setEditPic keeps at most one of these set, and initViews reads them back
 * to redraw. Permission and picker or camera replies return by request code to
 * onRequestPermissionsResult and onActivityResult.
 */
package br.com.oblavo.ui.onboarding.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import br.com.fs.core.utils.Logger;
import br.com.oblavo.R;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.dialogs.FsProfilePicDialog;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public final class ProfilePictureFragment extends AbstractFragment {
    public static final int PROFILE_PICTURE = 3;
    private static final String TAG = ProfilePictureFragment.class.getSimpleName();
    /**
     * Request codes for activity results (501, 502) and permission requests (503, 504). The
     * handlers below branch on these values, so they must stay distinct.
     */
    private static final int REQUEST_GALLERY_IMAGE = 501;
    private static final int REQUEST_CAMERA_IMAGE = 502;
    private static final int REQUEST_PERMISSIONS_GALLERY_STORAGE = 503;
    private static final int REQUEST_PERMISSIONS_IMAGE = 504;

    @BindView(R.id.iv_profile_pic)
    ImageView mIvProfilePic;

    @BindView(R.id.iv_btn)
    ImageView mIvBtn;

    @BindView(R.id.btn_continue)
    GothamButton mContinueBtn;

    @BindView(R.id.lyt_profile_pic)
    RelativeLayout mLytProfilePic;

    @Inject
    AppPref mPref;

    /**
     * Prompt type from the "fragment_type" argument, or 0 when absent, passed unchanged to the
     * activity in callOnBoarding.
     */
    private int mPromptType;

    /**
     * Camera output file chosen in createImageFile. It is saved in onSaveInstanceState and
     * restored in onCreate, so onActivityResult can still find the photo if the fragment is
     * recreated while the camera app runs.
     */
    private File mNewFile;

    /**
     * Puts the prompt type in the arguments bundle, which onCreate reads.
     */
    public static ProfilePictureFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", type);
        ProfilePictureFragment fragment = new ProfilePictureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPromptType = getArguments().getInt("fragment_type", 0);
        // Restores the camera file path written by onSaveInstanceState; the key is absent when no
        // capture was started.
        if (savedInstanceState != null && savedInstanceState.getString("new_file") != null) {
            mNewFile = new File(savedInstanceState.getString("new_file"));
        }
        // mPref is injected only when the host is an OnBoardingActivity, and initViews and every
        // click handler read it.
        if (getActivity() != null && getActivity() instanceof OnBoardingActivity) {
            ((OnBoardingActivity) getCurrentActivity())
                    .getOnBoardingComponent()
                    .inject(this);
            Logger.debug(TAG, "Injecting here");
        } else {
            Logger.debug(TAG, " Not Injecting here");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a started capture has a file to remember; otherwise the key is left out.
        if (mNewFile != null) {
            outState.putString("new_file", mNewFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_profile_picture, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initViews, which reads and changes them.
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        // A stored file path wins over a stored URI. With neither, the placeholder is shown and
        // continue stays disabled.
        String mPicturePath = mPref.getPreference("pic_path");
        String uri = mPref.getPreference("uri");
        if (!TextUtils.isEmpty(mPicturePath)) {
            setProfilePic(false, null, mPicturePath);
        } else if (!TextUtils.isEmpty(uri)) {
            // The URI load is queued on the image view's message queue instead of running at once.
            mIvProfilePic.post(new Runnable() {
                @Override
                public void run() {
                    setProfilePic(true, Uri.parse(uri), null);
                }
            });
        } else {
            setPlaceHolderPic();
        }
    }

    /**
     * A URI is loaded with the bordered rounding from createRoundedBitmapDrawableWithBorder. A
     * file path goes through setImageFromCamera and is written back to "pic_path". Either way the
     * button switches to the edit icon and continue is enabled.
     */
    private void setProfilePic(boolean isUri, Uri uri, final String path) {
        if (isUri) {
            Glide.with(this).load(uri).asBitmap().into(new BitmapImageViewTarget(mIvProfilePic) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable bitmapDrawable = createRoundedBitmapDrawableWithBorder(resource);
                    mIvProfilePic.setImageDrawable(bitmapDrawable);
                }
            });
        } else {
            setImageFromCamera(path);
            setEditPic(false, path);
        }
        mContinueBtn.setEnabled(true);
        mIvBtn.setImageResource(R.drawable.ic_edit);
        mIvBtn.setColorFilter(UiUtils.getColor(getContext(), R.color.color_primary));
    }

    /**
     * Shows the placeholder and disables continue, so the step can only be passed by choosing a
     * picture or skipping. The current-time signature gives each call a new cache key, so Glide
     * never serves a cached copy.
     */
    private void setPlaceHolderPic() {
        Glide.with(this)
                .load(R.drawable.ic_profile_place_holder)
                .asBitmap()
                .centerCrop()
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .into(new BitmapImageViewTarget(mIvProfilePic) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mIvProfilePic.setImageDrawable(circularBitmapDrawable);
                    }
                });

        mContinueBtn.setEnabled(false);
        mIvBtn.setImageResource(R.drawable.ic_plus);
        mIvBtn.setColorFilter(UiUtils.getColor(getContext(), R.color.color_primary));
    }

    @OnClick(R.id.btn_continue)
    public void continueProfilePicture() {
        callOnBoarding();
    }

    /**
     * Clears both stored picture values before moving on, so no earlier choice is carried forward.
     */
    @OnClick(R.id.txt_skip)
    public void skipProfilePicture() {
        mPref.setPreference("uri", null);
        mPref.setPreference("pic_path", null);
        callOnBoarding();
    }

    @OnClick(R.id.lyt_profile_pic)
    public void openDialog() {
        // The remove option is offered when either value is non-null. An empty string counts as
        // set here, unlike the isEmpty checks in initViews.
        boolean isRemovePicVisible = mPref.getPreference("pic_path") != null
                || mPref.getPreference("uri") != null;
        FsProfilePicDialog dialog = new FsProfilePicDialog(getContext(), isRemovePicVisible);
        // Only the two-argument callback acts, and it matches the action key case-insensitively.
        dialog.setDialogActionListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int itemPosition) {
            }

            @Override
            public void onActionSelected(int itemPosition, String showOnDialog) {
                if (showOnDialog.equalsIgnoreCase("upload_pic")) {
                    // The gallery needs only storage permission. Without it, a granted request
                    // later calls pickGalleryImage.
                    if (isStoragePermissionEnabled()) {
                        pickGalleryImage();
                    } else {
                        requestStoragePermission();
                    }
                } else if (showOnDialog.equalsIgnoreCase("take_pic")) {
                    // The camera needs both camera and storage permission, and
                    // requestCameraPermission asks for both together.
                    if (isCameraPermissionEnabled() && isStoragePermissionEnabled()) {
                        startCamera();
                    } else {
                        requestCameraPermission();
                    }
                } else if (showOnDialog.equalsIgnoreCase("remove_pic")) {
                    removeProfilePic();
                }
            }
        });
        dialog.show();
    }

    private void removeProfilePic() {
        mPref.setPreference("uri", null);
        mPref.setPreference("pic_path", null);
        setPlaceHolderPic();
    }

    /**
     * ACTION_OPEN_DOCUMENT lets onActivityResult take a persistable read grant on the returned
     * URI. If no app can handle the chooser, the error is only logged.
     */
    private void pickGalleryImage() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.profile_pic_select_txt)),
                    REQUEST_GALLERY_IMAGE);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, e.getMessage(), e);
        }
    }

    private void startCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File newFile;
            // createImageFile also sets mNewFile, which onActivityResult reads once the camera
            // returns.
            newFile = createImageFile();
            // The authority is the package name, so it must match the FileProvider authority
            // declared for this app. The camera app writes the photo through this URI.
            Uri mImageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), newFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(cameraIntent, REQUEST_CAMERA_IMAGE);
        } catch (IOException e) {
            Logger.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * Both branches return the same file, userimage/user_profile_image.jpg under external storage,
     * whether or not mkdir succeeds, so each capture overwrites the last.
     */
    private File createImageFile() throws IOException {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
                "userimage");
        if (!mediaStorageDir.exists() && mediaStorageDir.mkdir()) {
            mNewFile = new File(mediaStorageDir, "user_profile_image.jpg");
            return mNewFile;
        }
        mNewFile = new File(mediaStorageDir, "user_profile_image.jpg");
        return mNewFile;
    }

    /**
     * The cast requires the host to be an OnBoardingActivity. Nothing happens when the fragment
     * has no activity.
     */
    private void callOnBoarding() {
        if (getCurrentActivity() != null)
            ((OnBoardingActivity) getCurrentActivity()).onProfilePictureClicked(mPromptType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current picture and preferences
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GALLERY_IMAGE) {
                final Uri uri = data.getData();
                // Keeps read access to the picked document beyond this session, so initViews can
                // load the stored URI later.
                getContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Logger.debug(TAG, "UTI string result : " + uri.getPath());
                Glide.with(this).load(uri).asBitmap().into(new BitmapImageViewTarget(mIvProfilePic) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable bitmapDrawable = createRoundedBitmapDrawableWithBorder(resource);
                        mIvProfilePic.setImageDrawable(bitmapDrawable);
                        // The URI is stored only after Glide delivers the bitmap, so a load that
                        // never completes saves nothing.
                        setEditPic(true, uri.toString());
                    }
                });
            }

            if (requestCode == REQUEST_CAMERA_IMAGE) {
                // mNewFile is the file set in createImageFile or restored in onCreate.
                setImageFromCamera(mNewFile.getAbsolutePath());
            }
        }
    }

    /**
     * Draws the bitmap on a square canvas 2 px larger than its shorter side, over an opaque red
     * fill. It then adds a white 4 px circle outline and rounds the result with half the shorter
     * side as corner radius. For a 300 x 200 bitmap the canvas is 202 x 202, left = 202 - 300 =
     * -98 and top = 2. The bitmap's right and bottom edges meet the canvas, 98 px are cut from its
     * left, the circle sits at (101, 101) with radius 101, and the corner radius is 100.
     */
    private RoundedBitmapDrawable createRoundedBitmapDrawableWithBorder(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int radius = Math.min(width, height) / 2;
        int strokeWidth = 4;

        // Initializing a new Bitmap with the same size atributes that the final bitmap will be
        Bitmap roundedBitmap = Bitmap.createBitmap(Math.min(width, height) + 2, Math.min(width, height) + 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        // Packs alpha 0xFF, red 255, green 0 and blue 0 into one ARGB int, an opaque red.
        int intColor = (0XFF << 24) | (255 << 16) | (0 << 8) | 0;
        canvas.drawColor(intColor);
        // These offsets align the bitmap's right and bottom edges with the canvas. A 200 x 200
        // bitmap lands at (2, 2), leaving a 2 px red strip on the top and left.
        int left = canvas.getWidth() - width;
        int top = canvas.getHeight() - height;

        // Now, draw the image with no background on the Canvas, so we can see it along the colored background
        canvas.drawBitmap(bitmap, left, top, null);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);

        // The canvas is square, so its width serves as both centre coordinates.
        canvas.drawCircle((canvas.getWidth() / 2), (canvas.getWidth() / 2),
                (Math.min(width, height) + 2) / 2, paint);

        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), roundedBitmap);
        bitmapDrawable.setCornerRadius(radius);
        bitmapDrawable.setAntiAlias(true);
        return bitmapDrawable;
    }


    /**
     * The path is the same for every capture, so the current-time signature makes Glide decode the
     * new photo instead of a cached one. The path is then saved as "pic_path".
     */
    private void setImageFromCamera(String value) {
        Glide.with(this)
                .load(new File(value))
                .asBitmap()
                .centerCrop()
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .into(new BitmapImageViewTarget(mIvProfilePic) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mIvProfilePic.setImageDrawable(circularBitmapDrawable);
                    }
                });
        setEditPic(false, value);
    }

    /**
     * Stores one picture source and clears the other, so at most one of "uri" and "pic_path" is
     * set. It then shows the edit icon and enables continue.
     */
    private void setEditPic(boolean uri, String value) {
        if (uri) {
            mPref.setPreference("uri", value);
            mPref.setPreference("pic_path", null);
        } else {
            mPref.setPreference("pic_path", value);
            mPref.setPreference("uri", null);
        }
        mIvBtn.setImageResource(R.drawable.ic_edit);
        mIvBtn.setColorFilter(UiUtils.getColor(getContext(), R.color.color_primary));
        mContinueBtn.setEnabled(true);
    }

    /**
     * The gallery and camera flows both check WRITE_EXTERNAL_STORAGE.
     */
    private boolean isStoragePermissionEnabled() {
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isCameraPermissionEnabled() {
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_GALLERY_STORAGE);
    }

    /**
     * CAMERA is first in the array, so its result arrives as grantResults[0] in
     * onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked: CAMERA for the camera request and
        // WRITE_EXTERNAL_STORAGE for the gallery request. On denial or an empty array nothing
        // happens.
        switch (requestCode) {
            case REQUEST_PERMISSIONS_IMAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
                break;
            case REQUEST_PERMISSIONS_GALLERY_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickGalleryImage();
                }
                break;
            default:
                Logger.info(TAG, "requestCode : " + requestCode);
        }
    }

    /**
     * Callback shape for reporting the prompt type. callOnBoarding calls a method of the same name
     * directly on OnBoardingActivity.
     */
    public interface OnProfilePictureListener {
        void onProfilePictureClicked(int position);
    }
}
