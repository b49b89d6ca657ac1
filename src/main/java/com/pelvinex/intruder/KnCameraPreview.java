package com.pelvinex.intruder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.core.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * SurfaceView that opens a preview on a dedicated handler thread and takes a still picture. All
 * camera calls are posted to that thread, so they run in order, off the UI thread.
 */
public class KnCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	CameraStateListener listener;
	final Context context;
	private SurfaceHolder holder = null;
	Camera.Size previewSize;

	private boolean highRes = false;

	private boolean shutterMuted = false;

	boolean unusedFlag = false;
	int unusedIndex = 0;
	boolean unusedToggle = false;
	String filePrefix = "";
	long startTime = 0;
	boolean captureEnabled = false;

	private String savedMuteValue = null;

	private Camera camera = null;
	private boolean pendingDisplay = false; // surface created / not created

	private boolean previewing = false;
	Runnable previewTimeout = new PreviewTimeoutTask(this);
	int savedRingerMode = 0;
	int savedVibrateMode = 0;

	private final Camera.PictureCallback rawCallback = new RawPictureCallback(this);
	private final Camera.PictureCallback jpegCallback = new JpegPictureCallback(this);

	private AudioManager audioManager;
	volatile HandlerThread cameraThread;
	volatile Handler cameraHandler;
	Bitmap bitmap;

	/**
	 * Holds the ratio from the most recent isDarkFrame call. It is shared by all instances.
	 */
	private static float darkRatio = 0;
	/**
	 * Matched as substrings of the upper-cased Build.MODEL, so any model containing one of these
	 * strings counts.
	 */
	private static HashSet<String> problemModels = new HashSet(Arrays.asList(new String[] { "GT-I8190L", "GT-I9100",
			"XT1032", "GT-I9300", "ALCATEL ONE TOUCH 50" }));

	KnCameraPreview(Context context, SurfaceHolder surfaceHolder) {
		super(context);
		this.context = context;

		try {
			// May stay null if the lookup throws. The mute and restore paths check for null.
			this.audioManager = ((AudioManager) this.context.getSystemService("audio"));
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (surfaceHolder != null) {
			this.holder = surfaceHolder;
			this.holder.addCallback(this);
			// 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS, which the camera preview needs on
			// older platforms.
			this.holder.setType(3);
		}

		this.cameraThread = new HandlerThread("camera thread");
		this.cameraThread.start();
		this.cameraHandler = new Handler(this.cameraThread.getLooper());
		this.filePrefix = "locker";
		this.startTime = System.currentTimeMillis();
	}

	public KnCameraPreview(Context context, SurfaceHolder surfaceHolder, CameraStateListener listener) {
		this(context, surfaceHolder);
		this.listener = listener;
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		try {
			if (this.cameraHandler != null) {
				// Binding runs on the camera thread, so it is ordered after any openCamera already
				// posted there.
				this.cameraHandler.post(new Runnable() {
					public void run() {
						KnCameraPreview.this.bindPreview(holder);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isReady() {
		return CameraProvider.isSurfaceAvailable();
	}

	private void bindPreview(SurfaceHolder holder) {
		try {
			try {
				if (this.camera != null) {
					this.camera.setPreviewDisplay(holder);
					if (!this.previewing) {
						startPreview();
					}
				} else {
					this.holder = holder;
					this.pendingDisplay = true;
				}
			} catch (Throwable e) {
				CameraProvider.notifyCameraError();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		try {
			if (this.cameraHandler != null) {
				this.cameraHandler.post(new Runnable() {
					public void run() {
						KnCameraPreview.this.releaseCamera();
					}
				});
			}

			if (this.listener != null) {
				this.listener.onSurfaceDestroyed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void restoreCamera() {
		try {
			releaseCamera();
			restoreShutter();
			CameraProvider.notifyCameraError();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the preview of the provider's camera and detaches this callback. It does not release
	 * the Camera object itself.
	 */
	public void releaseCamera() {
		try {
			Camera camera = CameraProvider.getCamera();
			if (camera != null) {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				this.previewing = false;
			}

			if (this.holder != null) {
				this.holder.removeCallback(this);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void startPreview() {
		try {
			Camera camera = CameraProvider.getCamera();
			if (camera == null) {
				return;
			}

			CameraProvider.prepareCamera(0);

			Camera.Parameters parameters = camera.getParameters();
			this.previewSize = parameters.getPreviewSize();
			// With high resolution, this keeps the last size whose width and height are both at
			// least the current pick, among sizes within 1024x768 in either orientation. For
			// 1280x960, 1024x768 and 640x480, the pick is 1024x768. If no size fits the cap, the
			// largest by the same rule is used.
			if (parameters != null) {
				int pictureWidth = 0;
				int pictureHeight = 0;

				if (highRes) {
					List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
					if (sizes.size() >= 1) {
						Iterator iterator = sizes.iterator();
						int max = 0;
						int min = 0;
						int maxHeight = -1;
						int minHeight = -1;
						int pictureMax = -1;
						int pictureMin = -1;

						while (iterator.hasNext()) {
							Camera.Size size = (Camera.Size) iterator.next();
							if (size.width > size.height) {
								max = size.width;
								min = size.height;
							} else {
								max = size.height;
								min = size.width;
							}

							if ((size.width >= pictureMin) && (size.height >= pictureMax)) {
								pictureMin = size.width;
								pictureMax = size.height;
							}

							if ((max <= 1024) && (min <= 768) && (size.width >= maxHeight)
									&& (size.height >= minHeight)) {
								maxHeight = size.width;
								minHeight = size.height;
							}
						}

						if ((maxHeight <= 0) || (minHeight <= 0)) {
							maxHeight = pictureMin;
							minHeight = pictureMax;
						}

						pictureWidth = maxHeight;
						pictureHeight = minHeight;
					}
				} else {
					List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
					if (sizes.size() >= 1) {
						Iterator<Camera.Size> iterator = sizes.iterator();
						while (iterator.hasNext()) {
							Camera.Size size = (Camera.Size) iterator.next();
							if ((size.width < 0) || (size.height < 0)) {
								continue;
							}

							pictureWidth = size.width;
							pictureHeight = size.height;
							break;
						}
					}
				}

				parameters.setPictureFormat(ImageFormat.JPEG);
				if (!CameraProvider.isFixedPictureSize()) {
					// On Zenfone 2 the picture size is forced to the preview size.
					if (!PhoneModelUtils.isZenfone2()) {
						parameters.setPictureSize(pictureWidth, pictureHeight);
					} else {
						parameters.setPictureSize(this.previewSize.width, this.previewSize.height);
					}
				}

				parameters.setJpegQuality(100);
				camera.setParameters(parameters);
			}
			// setDisplayOrientation exists only from API 8, so it is called by reflection.
			if (Build.VERSION.SDK_INT > 7) {
				try {
					Method method = camera.getClass().getMethod("setDisplayOrientation", int.class);
					method.invoke(camera, 90);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			camera.setPreviewCallback(new PreviewFrameCallback(this));
			camera.startPreview();

			// On GT-I9100 the timeout task is scheduled to run if 7 seconds pass.
			if (isGtI9100()) {
				this.cameraHandler.postDelayed(this.previewTimeout, 7000L);
			}

		} catch (Throwable e) {
			savePhotoFile(4);
			if (this.listener != null) {
				this.listener.onCameraFailed();
			}
		}

		this.previewing = false;
	}

	/**
	 * Samples every 64th pixel and counts it as dark when its mean RGB is at most 60. The frame is
	 * dark when at least 60% of samples are dark. For 640x480 there are 4800 samples, so 2880 dark
	 * samples make the frame dark. A short buffer throws inside decodeYuvToArgb, which is
	 * swallowed, and the result is false.
	 */
	public static boolean isDarkFrame(byte[] yuv, int width, int height) {
		boolean ret = false;
		int sizes = width * height;

		try {
			int darkCount = 0;
			int[] pixels = new int[sizes];
			decodeYuvToArgb(pixels, yuv, width, height);

			int average;
			for (int k = 0; k < sizes; k += 64) {
				int argb = pixels[k];
				int r = (0xff0000 & argb) >> 16;
				int g = (0xff00 & argb) >> 8;
				int b = (argb & 0xff);

				average = (r + g + b) / 3;
				if (average <= 60) {
					darkCount += 1;
				}
			}

			darkRatio = (float) darkCount / (sizes / 64);

			if (darkRatio >= 0.6F) {
				ret = true;
			}
		} catch (Throwable e) {
		}

		return ret;
	}

	/**
	 * Expects NV21: a Y plane of width*height bytes, then interleaved V and U bytes at half
	 * resolution. Coefficients are scaled by 1024. Channels are clamped to 262143, which is 2^18 -
	 * 1, and then shifted down to 8 bits. For example, Y=235 with U=V=128 gives 1192*219 = 261048,
	 * which yields 254.
	 */
	public static void decodeYuvToArgb(int argb[], byte yuv[], int width, int height) {
		final int frameSize = width * height;

		for (int j = 0, yp = 0; j < height; j++) {
			// Each pair of rows shares one chroma row. Each pair of pixels shares one V,U pair.
			int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
			for (int i = 0; i < width; i++, yp++) {
				int y = (0xff & ((int) yuv[yp])) - 16;
				if (y < 0)
					y = 0;
				if ((i & 1) == 0) {
					v = (0xff & yuv[uvp++]) - 128;
					u = (0xff & yuv[uvp++]) - 128;
				}

				int y1192 = 1192 * y;
				int r = (y1192 + 1634 * v);
				int g = (y1192 - 833 * v - 400 * u);
				int b = (y1192 + 2066 * u);

				r = (r < 0) ? 0 : ((r > 262143) ? 262143 : r);
				g = (g < 0) ? 0 : ((g > 262143) ? 262143 : g);
				b = (b < 0) ? 0 : ((b > 262143) ? 262143 : b);

				argb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
			}
		}
	}

	public void takePicture() {
		try {
			Camera camera = CameraProvider.getCamera();
			if (camera == null) {
				throw new IllegalStateException("can't connect to camera");
			}

			if (this.bitmap != null) {
				this.bitmap.recycle();
				this.bitmap = null;
			}

			try {
				Class[] paramTypes = new Class[1];
				paramTypes[0] = Boolean.TYPE;
				// enableShutterSound returns false when the shutter cannot be silenced. On MIUI
				// the camera-service-mute parameter is then set instead, and its old value is
				// saved for restoreShutter.
				Method method = camera.getClass().getMethod("enableShutterSound", paramTypes);
				method.setAccessible(true);
				Object[] args = new Object[1];
				args[0] = Boolean.FALSE;
				if (!(Boolean) method.invoke(camera, args) && PhoneModelUtils.isMiui()) {
					Camera.Parameters parameters = camera.getParameters();
					this.savedMuteValue = parameters.get("camera-service-mute");
					parameters.set("camera-service-mute", "true");
					camera.setParameters(parameters);
				}
			} catch (Throwable t) {
				// If the method is absent or fails, the ringer is silenced instead.
				muteAudio();
			}

			camera.takePicture(null, this.rawCallback, this.jpegCallback);

		} catch (Throwable e) {
			try {
				releaseCamera();
				restoreShutter();
				CameraProvider.notifyCameraError();
			} catch (Throwable e2) {
				e2.printStackTrace();
			}

			savePhotoFile(5);

			if (this.listener != null) {
				this.listener.onCameraFailed();
			}
		}
	}

	/**
	 * Saves the ringer and vibrate settings, and changes only those that are not already 0 (silent
	 * or off).
	 */
	private void muteAudio() {
		if (this.audioManager != null) {
			this.savedRingerMode = this.audioManager.getRingerMode();
			this.savedVibrateMode = this.audioManager.getVibrateSetting(0);

			if (this.savedRingerMode != 0) {
				this.audioManager.setRingerMode(0);
			}
			if (this.savedVibrateMode != 0) {
				this.audioManager.setVibrateSetting(0, 0);
			}
		}
	}

	private void restoreAudio() {
		try {
			if (this.audioManager != null) {
				// A saved 0 means muteAudio changed nothing, so nothing is restored.
				if (this.savedRingerMode != 0) {
					this.audioManager.setRingerMode(this.savedRingerMode);
				}
				if (this.savedVibrateMode != 0) {
					this.audioManager.setVibrateSetting(0,
							this.savedVibrateMode);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	final void restoreShutter() {
		// The flag makes the restore run at most once per instance.
		if (!this.shutterMuted) {
			this.shutterMuted = true;
			if ((this.savedMuteValue != null) && (PhoneModelUtils.isMiui())) {
				Camera camera = CameraProvider.getCamera();
				if (camera != null) {
					Camera.Parameters parameters = camera.getParameters();
					parameters.set("camera-service-mute", this.savedMuteValue);
					camera.setParameters(parameters);
				}
			} else {
				try {
					Class[] paramTypes = new Class[1];
					paramTypes[0] = Boolean.TYPE;
					Method method = CameraProvider.getCamera().getClass().getMethod("enableShutterSound", paramTypes);
					method.setAccessible(true);
					Object[] args = new Object[1];
					args[0] = Boolean.TRUE;
					method.invoke(CameraProvider.getCamera(), args);
				} catch (Throwable e) {
					e.printStackTrace();
					restoreAudio();
				}
			}
		}
	}

	public void setHighRes(boolean b) {
		this.highRes = b;
	}

	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return finalBitmap;
	}

	private static boolean isGtI9100() {
		boolean result = false;

		try {
			result = Build.MODEL.equalsIgnoreCase("GT-I9100");
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	static boolean isMotorola() {
		boolean result = false;

		try {
			if (Build.MANUFACTURER.equalsIgnoreCase("Motorola") || Build.MODEL.startsWith("XT")) {
				result = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	static boolean isMi2() {
		boolean result = false;

		try {
			result = Build.MODEL.startsWith("MI 2");
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	static boolean isProblemModel() {
		try {
			Iterator iterator = problemModels.iterator();
			while (iterator.hasNext()) {
				String model = (String) iterator.next();
				if (Build.MODEL.toUpperCase(Locale.US).contains(model)) {
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Creates or truncates an empty file named intruder_ plus filePrefix plus .jpg. Nothing is
	 * written if the photo directory is empty.
	 */
	private void savePhotoFile(int reason) {
		File dir = null;
		String photoDir = StorageUtils.getPhotoDir(this.context);
		if (!TextUtils.isEmpty(photoDir)) {
			dir = new File(photoDir);
		}
		if (dir != null) {
			String photoName = "intruder_" + this.filePrefix;
			String photoTotalName = photoName + ".jpg";
			File photo = new File(dir, photoTotalName);
			try {
				FileOutputStream out = new FileOutputStream(photo);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setCaptureEnabled(boolean b) {
		this.captureEnabled = b;
	}

	final void openCamera() {
		boolean needToSave = false;
		int cameraId = CameraProvider.findCameraId();
		if (cameraId >= 0) {
			this.camera = CameraProvider.openCamera(cameraId);
			int blockedCam = needToSave ? 0 : 1;
			if (!isReady()) {
				savePhotoFile(blockedCam == 0 ? 6 : 3);
				if (this.listener != null) {
					this.listener.onCameraFailed();
				}
			} else if (this.pendingDisplay) {
				try {
					this.camera.setPreviewDisplay(this.holder);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
				if (!this.previewing) {
					startPreview();
				}
			}
		}

	}

}
