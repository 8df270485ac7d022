/*
 * Runs a camera barcode scanner screen that asks for the camera permission, starts a Mobile Vision
 * CameraSource on a SurfaceView and turns the first barcode seen per resume into an activity
 * result or a navigation step. onResume prepares beep, detector and permission, resumeCamera wires
 * the surface callbacks and the detection processor, and onPause releases them so the next
 * onResume starts fresh. The decoded flag, cleared in onResume and set in onQRCodeRead, lets one
 * detection through per visit. Flash control uses the Camera read out of the CameraSource by
 * reflection, and permissionForbidden switches from the system prompt to a dialog leading to
 * settings.
 */
package de.dravirix.app.qrscan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.internal.LinkedTreeMap;

import de.dravirix.app.IntentBuilder;
import de.dravirix.app.R;
import de.dravirix.app.dagger.Injector;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.qrscan.services.BarcodeValidationService;
import de.dravirix.app.qrscan.utils.QrBarcodeHelper;
import de.dravirix.app.qrscan.utils.ScanStatus;
import de.dravirix.app.qrscan.view.AutoFitTextureView;
import de.dravirix.app.qrscan.view.QrCodeFinderView;
import de.dravirix.app.services.ContextService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.utils.Log;
import de.dravirix.app.utils.StringUtil;

import io.reactivex.Emitter;
import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class DecoderFragment  extends CheckInFragment implements View.OnClickListener {
    /**
     * Instance tag with a running counter suffix, so successive fragments log as
     * DecoderFragment_0, DecoderFragment_1 and so on; aInt is static and is therefore set before
     * any instance field initializer reads it.
     */
    String TAG = DecoderFragment.class.getSimpleName() + "_" + aInt.getAndIncrement();
    /**
     * Request code handed to the Play services error dialog in resumeCamera.
     */
    private final static int RC_HANDLE_GMS = 9001;
    private static AtomicInteger aInt = new AtomicInteger(0);
    /**
     * Used both for the runtime permission request and for the settings activity started from the
     * permission dialog, so onRequestPermissionsResult and onActivityResult each filter on it.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 42;
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Marker inside a decoded scan URL; getConfigFromText keeps only what follows it.
     */
    static final String CODE = "checkin?code=";
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    private View mLlFlashLight;
    private TextView mTvFlashLightText;
    private ImageView mIvFlashLight;
    private QrCodeFinderView mQrCodeFinderView;
    private boolean mPlayBeep;
    private boolean mVibrate;
    private MediaPlayer mMediaPlayer;
    private boolean flashLightOn = false;
    private boolean barcodeAsResult = false;
    /**
     * Set by the first accepted detection and cleared only in onResume, so later frames are
     * ignored until the fragment is resumed again.
     */
    private boolean decoded = false;
    private SurfaceView scannerSurfaceView;
    /**
     * True after the user denied the permission prompt; the next onResume then shows the settings
     * dialog instead of asking again.
     */
    private boolean permissionForbidden = false;
    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    final MediaPlayer.OnCompletionListener mBeepListener = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.seekTo(0);
            }
        };

    @Inject
    IntentBuilder intentBuilder;

    @Inject
    NativeViewBuildService nativeViewBuildService;

    @Inject
    BarcodeValidationService barcodeValidationService;

    @Inject
    L10NService l10NService;

    private AutoFitTextureView mTextureView;
    CameraManager cameraManager;
    /**
     * Echoed back in the scan result; -1 when the starting intent carried no DB_ID.
     */
    Integer dbId;
    String cameraId;
    Camera mCamera = null;
    AlertDialog alertDialog;
    String layoutTag;

    @Inject
    public DecoderFragment() {
        Injector.INSTANCE.getApplicationComponent().inject(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_decoder, container, false);
        // Localized strings are swapped into the inflated view before initView looks up its
        // children.
        l10NService.replaceResourceStrings(view);
        initView(view);
        scannerSurfaceView = (SurfaceView) view.findViewById(R.id.scanner);
        // The scanner surface stays hidden until resumeCamera has registered its callbacks,
        // because making the view visible is what creates the surface that starts the camera.
        scannerSurfaceView.setVisibility(View.GONE);
        mTextureView = new AutoFitTextureView(getLifecycleActivity());
        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any BARCODE_AS_RESULT extra, whatever its value, switches onQRCodeRead to hand the raw
        // text back to the caller instead of navigating.
        barcodeAsResult = getLifecycleActivity().getIntent().getStringExtra("BARCODE_AS_RESULT") != null;
        dbId = getLifecycleActivity().getIntent().getIntExtra("DB_ID", -1);

        layoutTag = getLifecycleActivity().getIntent().getStringExtra("ADDRESS_TAG");

    }


    public void onResume() {
        if (barcodeAsResult) {
            ((ActivityCallbackInterface)getLifecycleActivity()).setToolbarTitle(l10NService.getString("ux_checkin_ticketscan_header"));
        }

        mQrCodeFinderView.setVisibility(View.VISIBLE);
        mLlFlashLight.setVisibility(View.VISIBLE);

        mPlayBeep = true;
        AudioManager audioService = (AudioManager) getLifecycleActivity().getSystemService(Context.AUDIO_SERVICE);
        // Beep only in normal ringer mode; silent and vibrate modes skip the sound while vibration
        // still runs.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false;
        }
        initBeepSound();

        mVibrate = true;

        // Re-arms scanning for this visit.
        decoded= false;

        barcodeDetector = new BarcodeDetector.Builder(getLifecycleActivity())
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        barcodeDetector.isOperational();

        // Check the camera permission
        if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Wenn keine Erlaubnis, dann musst du sie anfragen.
            if (permissionForbidden) {
                // A denial was recorded by onRequestPermissionsResult, so the user is sent toward
                // the system settings instead of being asked again.
                showCameraPermissionDialog();
            } else {
                scannerSurfaceView.setVisibility(View.GONE);
                // The answer arrives in onRequestPermissionsResult, which starts the camera on a
                // grant.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            }
        } else {
            resumeCamera();
        }
        super.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Returning from the settings screen clears the denial; since onActivityResult runs
            // before onResume, the following onResume asks again if the permission is still
            // missing.
            permissionForbidden = false;
        }
    }

    private void resumeCamera() {
        // A Play services problem only shows the resolution dialog when one is returned; the
        // detector and camera are still built below.
        int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getLifecycleActivity().getApplicationContext());
        if (googlePlayServicesAvailable != ConnectionResult.SUCCESS) {
            Log.e(TAG, "Google Playservice zu alt " + googlePlayServicesAvailable);
            Dialog dialog =
                    GoogleApiAvailability.getInstance().getErrorDialog(getLifecycleActivity(), googlePlayServicesAvailable, RC_HANDLE_GMS);
            if (dialog != null) {
                dialog.show();
            }
        }

        barcodeDetector = new BarcodeDetector.Builder(getLifecycleActivity())
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        barcodeDetector.isOperational();
        // Back camera with autofocus, fed into the detector built just above.
        cameraSource = new CameraSource.Builder(getLifecycleActivity(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setAutoFocusEnabled(true)
                .build();
        // May be null here; setFlashLight reads it again whenever it is null.
        camera = getCamera(cameraSource);
        // The camera is started on surfaceCreated and stopped on surfaceDestroyed, so its running
        // time follows the surface, which the setVisibility call below brings into being.
        scannerSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    cameraSource.start(scannerSurfaceView.getHolder());
                } catch (Exception ex) {
                    Log.e(TAG, "Can't start camera SDK_INT :" + Build.VERSION.SDK_INT , ex);
                    // On a start failure the preview is hidden and an error alert shown.
                    scannerSurfaceView.setVisibility(View.GONE);
                    showAlert(l10NService.getString(R.string.ux_checkin_android_camera_error));
                }
                // Resets the flag, icon and torch to off each time a surface is created.
                turnFlashLightOff();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraSource.stop();
            }
        });
        scannerSurfaceView.setVisibility(View.VISIBLE);
        // The detector calls receiveDetections off the main thread, which is why onQRCodeRead
        // posts its navigation through runOnUiThread.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> qrcode = detections.getDetectedItems();
                // Walks the SparseArray by index and keyAt; several codes in one frame are all
                // passed on, but only the first gets past the decoded check.
                for (int i = 0; i < qrcode.size(); i++) {
                    Barcode barcode = qrcode.get(qrcode.keyAt(i));
                    if (barcode != null) {
                        String codeRawValue = barcode.rawValue;
                        onQRCodeRead(codeRawValue);
                    }
                }
            }
        });
        // Also opens a Camera through Camera.open, kept in mCamera and released in onPause.
        openCameraDriver();
    }

    private void showAlert(String text) {
        LinkedTreeMap<String, Object> item = new LinkedTreeMap<>();
        item.put("title", "Error");
        item.put("text", text);

        // Kept so onPause can dismiss it; no button emitter is passed, so the alert has no button
        // handling here.
        alertDialog = nativeViewBuildService.showAlert(getContext(), item, null, false, true);
    }

    private void showCameraPermissionDialog() {
        LinkedTreeMap<String, Object> item = new LinkedTreeMap<>();
        item.put("title", l10NService.getString(R.string.ux_checkin_permission_camera_header));
        item.put("text", l10NService.getString(R.string.ux_checkin_permission_camera_text));
        // Button labels double as identities: onNext compares the clicked value against the same
        // localized strings.
        List<String> buttonList = new ArrayList<>();
        buttonList.add(l10NService.getString(R.string.ux_checkin_check_seat_duplicate_no));
        buttonList.add(l10NService.getString(R.string.ux_checkin_check_seat_duplicate_yes));
        item.put("buttonList", buttonList);
        Emitter<Object> buttonEmitter = new Emitter<Object>() {
            @Override
            public void onNext(@NonNull Object o) {
                // The yes label opens the permission settings; coming back lands in
                // onActivityResult with the same request code.
                if (l10NService.getString(R.string.ux_checkin_check_seat_duplicate_yes).equals(o)) {
                    try {
                        startActivityForResult(intentBuilder.createSystemSettingPermission(getContext()), CAMERA_PERMISSION_REQUEST_CODE);
                    } catch (Exception e) {
                        Log.e(TAG, "open system permission settings", e);
                    }
                } else if (l10NService.getString(R.string.ux_checkin_check_seat_duplicate_no).equals(o)) {
                    // The no label leaves the screen: a UserScanExtraActivity is finished, any
                    // other host activity gets a plain back press.
                    if (getLifecycleActivity() instanceof UserScanExtraActivity) {
                        getLifecycleActivity().finish();
                    } else {
                        ((ActivityCallbackInterface)getLifecycleActivity()).doSuperOnBackPressed();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                Log.e(TAG, "error with subscriber for buttons!", throwable);
            }

            @Override
            public void onComplete() {

            }
        };

        alertDialog = nativeViewBuildService.showAlert(getContext(), item, buttonEmitter, false, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, which a cancelled request yields, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                resumeCamera();
            } else {
                permissionForbidden = true;
            }
        }
    }


    @Override
    public void onPause() {
        // Everything opened in resumeCamera is released here, so each onResume builds new objects.
        if (cameraSource != null) {
            cameraSource.release();
        }

        if (barcodeDetector != null) {
            barcodeDetector.release();
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        scannerSurfaceView.setVisibility(View.GONE);
        // Drops the reflected Camera so setFlashLight reads it afresh from the next CameraSource.
        camera = null;
        nativeViewBuildService.dismissDialog(alertDialog);
        alertDialog = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from stop is only logged so destruction continues.
        try {
            if (cameraSource != null) {
                cameraSource.stop();
            }
        } catch (Exception ex) {
            Log.e(TAG, "destroy camera", ex);
        }
    }

    private void initView(View view) {
        TextView mTvHeaderBlackPic = view.findViewById(R.id.qr_code_header_black_pic);
        mIvFlashLight = view.findViewById(R.id.qr_code_iv_flash_light);
        mTvFlashLightText = view.findViewById(R.id.qr_code_tv_flash_light);
        mQrCodeFinderView = view.findViewById(R.id.qr_code_view_finder);
        mLlFlashLight = view.findViewById(R.id.qr_code_ll_flash_light);

        // Both views route to onClick; only the flash icon acts there.
        mIvFlashLight.setOnClickListener(this);
        mTvHeaderBlackPic.setOnClickListener(this);
    }

    private void initBeepSound() {
        // Runs only when beeping is allowed and no player exists yet; the player is not released
        // in onPause, so it is reused across resumes.
        if (mPlayBeep && mMediaPlayer == null) {
            // The beep is played on the music stream.
            final Handler handler = new Handler();
            // Posted to the calling thread's handler, so setup runs after onResume returns; the
            // fragment may be detached by then, hence the activity check.
            handler.post(() -> {
                if (getLifecycleActivity() == null) {
                    return;
                }
                // Volume keys now control the music stream the beep plays on.
                getLifecycleActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnCompletionListener(mBeepListener);

                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);

                try {
                    mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    file.close();
                    mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                    mMediaPlayer.prepare();
                } catch (IOException e) {
                    // A failed load leaves no player, so playBeepSoundAndVibrate skips the sound.
                    mMediaPlayer = null;
                }
            });
        }

    }

    private void playBeepSoundAndVibrate() {
        if (mPlayBeep) {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        }
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) getLifecycleActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms on each accepted scan; mVibrate is set true in every onResume.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public void onQRCodeRead(final String text) {
        // The first read per resume wins; later calls return at once.
        if (!decoded) {
            decoded= true;
            // Result mode: the raw text, address tag and DB_ID go back to the calling activity
            // unchanged, without any host check.
            if (barcodeAsResult) {
                playBeepSoundAndVibrate();
                Intent intent = new Intent();
                intent.putExtra("BARCODE_RESULT", text);
                intent.putExtra("ADDRESS_TAG", layoutTag);
                intent.putExtra("DB_ID", dbId);
                getLifecycleActivity().setResult(Activity.RESULT_OK, intent);
                getLifecycleActivity().finish();
            } else {
                // Example: text decoding to the configured host followed by checkin?code=T|12
                // becomes T|12; text from another host yields null.
                final String barcode = getConfigFromText(text);
                // Only T| and F| payloads go on; anything else falls to the failure branch below.
                if (!StringUtil.isEmpty(barcode) && (barcode.startsWith( "T|") || barcode.startsWith( "F|"))) {
                    playBeepSoundAndVibrate();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("QR_CODE", barcode);
                        // The stored code is read before checkAndSaveQRcode is called, so
                        // checkAddressFields receives the value from before this scan.
                        QrBarcodeHelper previousAddressFromDb = barcodeValidationService.getQrCodeFromDb();
                        QrBarcodeHelper qrcodeHelper = barcodeValidationService.checkAndSaveQRcode(barcode);
                        if (qrcodeHelper.isValid()) {
                            // F| marks a fan code for the address check.
                            final boolean isFan= barcode.startsWith("F|");
                            final boolean removeUserAddresses= barcodeValidationService.checkAddressFields(qrcodeHelper, previousAddressFromDb, isFan);

                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        // F| codes always go to address editing; T| codes go to
                                        // the upload screen with NAVIGATE_2_DATA_SEND when
                                        // checkAddressFields returned true, otherwise also to
                                        // address editing.
                                        if (barcode.startsWith( "F|")) {
                                            NavHostFragment.findNavController(DecoderFragment.this)
                                                    .navigate(R.id.action_ScanFragment_to_AddressEditFragment, bundle);
                                        } else if (barcode.startsWith( "T|")) {
                                            if (removeUserAddresses) {
                                                bundle.putString("NAVIGATE_2_DATA_SEND", "NAVIGATE_2_DATA_SEND");
                                                NavHostFragment.findNavController(DecoderFragment.this)
                                                        .navigate(R.id.action_ScanFragment_to_uploadAddressFragment, bundle);
                                            } else {
                                                NavHostFragment.findNavController(DecoderFragment.this)
                                                        .navigate(R.id.action_ScanFragment_to_AddressEditFragment, bundle);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // Backing out matters because decoded stays set, so the
                                        // scanner would not react again until resumed.
                                        Log.e(TAG, "navigate: barcode '" + barcode + "'", ex);
                                        ((ActivityCallbackInterface)getLifecycleActivity()).doSuperOnBackPressed();
                                    }
                                }
                            });

                        } else {
                            // A code of the right kind whose fields do not parse is as invalid as
                            // any other code.
                            getLifecycleActivity().runOnUiThread(() -> NavHostFragment.findNavController(DecoderFragment.this)
                                    .navigate(R.id.action_ScanFragment_to_FailureFragment, bundle));
                        }
                    } catch (Exception ex) {
                        // Validation errors are only logged; decoded stays true, so no further
                        // scan is handled until the next resume.
                        Log.e(TAG, "Navigate .. ", ex);
                    }
                } else {
                    playBeepSoundAndVibrate();
                    Log.w(TAG, "Ung\u00fcltiger QR Code '" + text + "'");
                    Bundle bundle = new Bundle();
                    bundle.putString("QR_CODE", text);
                    // IsChecked is removed from the host activity's scan statuses before the
                    // failure screen, which receives the raw text rather than a parsed value.
                    EnumSet<ScanStatus> statuses = ((ActivityCallbackInterface)getLifecycleActivity()).getScanStatuses();
                    statuses.remove(ScanStatus.IsChecked);

                    ((ActivityCallbackInterface)getLifecycleActivity()).setScanStatus(statuses);
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                NavHostFragment.findNavController(DecoderFragment.this)
                                        .navigate(R.id.action_ScanFragment_to_FailureFragment, bundle);
                            } catch (Exception ex) {
                                Log.e(TAG, "scanned QRCode '" + text + "'", ex);
                                ((ActivityCallbackInterface)getLifecycleActivity()).doSuperOnBackPressed();
                            }
                        }
                    });
                }
            }
        }
    }

    private String getConfigFromText(String line) {
        String url;
        try {
            // Percent escapes are decoded first so the host and marker also match in an encoded
            // URL; on a decoding error the original line is returned.
            url = URLDecoder.decode(line, "UTF-8");
            // The host prefix is looked up under the scannHostUrl key, with the resource string
            // passed as the second argument.
            String scannHostUrl = ContextService.getHost("scannHostUrl", getResources().getString(R.string.scannHostUrl));
            if (url.startsWith(scannHostUrl)) {
                // The marker must sit past index 0; for <host>/checkin?code=T|12 the text after
                // the 13-character marker is T|12, while without a marker the undecoded line is
                // returned unchanged.
                if (url.indexOf(CODE) > 0) {
                    line = url.substring(url.indexOf(CODE) + CODE.length());
                }
            } else {
                Log.e(TAG, "Wrong Country barcode :'" + line +
                        "' CountyUrl :" + scannHostUrl);
                // Decoded text not starting with that prefix yields null.
                return null;
            }
        } catch (Exception ex) {
            Log.e(TAG, "getConfigFromText '" + line + "'", ex);
        }
        return line;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qr_code_iv_flash_light:
                // Toggles by the flag, which turnFlashlightOn and turnFlashLightOff keep in step
                // with the icon.
                if (flashLightOn) {
                    turnFlashLightOff();
                } else {
                    turnFlashlightOn();
                }
                break;
            case R.id.qr_code_header_black_pic:
                break;
            default:;
        }
    }


    public void openCameraDriver() {
        try {
            // Opened only once; Camera.open returns null when there is no back-facing camera,
            // which is only logged.
            if (mCamera == null) {
                android.util.Log.d(TAG, "--> openDriver camera");
                mCamera = Camera.open();
                if (mCamera == null) {
                    Log.e(TAG, "openCameraDriver: No Camera !");
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, "openCameraDriver for flash light", exception);
        }

    }


    private Camera camera = null;
    /**
     * If no Camera can be taken from the CameraSource, the call does nothing; parameter errors are
     * printed, not thrown.
     */
    private void setFlashLight(boolean flashmode) {
        if (camera == null) {
            camera = getCamera(cameraSource);
        }
        if (camera != null) {
            try {
                Camera.Parameters myParameters = camera.getParameters();
                myParameters.setFlashMode(flashmode? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(myParameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Reads the private Camera field of the CameraSource via reflection.
    private Camera getCamera(CameraSource cameraSource) {
        // Returns the current value of the first declared field of type Camera, or null when it is
        // unset, inaccessible or no such field exists.
        try {
            Field[] declaredFields = CameraSource.class.getDeclaredFields();
            for (Field field : declaredFields) {
                if (field.getType() == Camera.class) {
                    field.setAccessible(true);
                    Camera camera = null;
                    try {
                        camera = (Camera) field.get(cameraSource);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        return null;
                    }
                    if (camera != null) {
                        return camera;
                    }
                    return null;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "get camera", ex);
        }

        return null;
    }

    private void initCamera2Manager() {
        try {
            cameraManager = (CameraManager) getLifecycleActivity().getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = cameraManager.getCameraIdList();
            // Takes the first listed camera; an empty list throws, which is caught and leaves
            // cameraId unset.
            cameraId = cameraIds[0];
        } catch(Exception ex) {
            Log.e(TAG, "Get camera id", ex);
        }
    }

    private void setFlashLightCamera2(boolean turnFlashLight) {
        try {
            // 23 ==> Marshmallow
            if (Build.VERSION.SDK_INT >= 23) {
                // Below that API level the torch is left unchanged.
                cameraManager.setTorchMode(cameraId, turnFlashLight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before the torch call, so the next toggle in onClick sees the new state even
     * if that call fails.
     */
    private void turnFlashlightOn() {
        flashLightOn = true;
        mIvFlashLight.setBackgroundResource(R.drawable.flashlight_turn_on);
        setFlashLight(flashLightOn);
    }

    private void turnFlashLightOff() {
        flashLightOn = false;
        mIvFlashLight.setBackgroundResource(R.drawable.flashlight_turn_off);
        setFlashLight(flashLightOn);
    }

}
