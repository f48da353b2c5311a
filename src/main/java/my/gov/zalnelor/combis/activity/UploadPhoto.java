/*
 * Lets a user attach up to three photos to one activity record, each with a chosen activity and a
 * caption, and send them to a server. onCreate reads the record from the intent extras as a JSON
 * array and shows any pictures it already holds in read-only slots. It also wires up the spinners,
 * the image views and the send button. Tapping a slot sets picNum and opens a camera-or-gallery
 * chooser; onActivityResult or previewCapturedImage then stores the picked image's path and Uri in
 * that slot's fields. The send button checks the three slots into cekField and the uploadPos
 * flags, and after confirmation UploadFileToServer posts a multipart request whose result either
 * returns to MainMenu or shows an error toast.
 */
package my.gov.zalnelor.combis.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import my.gov.zalnelor.combis.R;
import my.gov.zalnelor.combis.com.appreka.combis.database.PublicVar;
import my.gov.zalnelor.combis.misc.AndroidMultiPartEntity;
import my.gov.zalnelor.combis.misc.CheckLogin;
import my.gov.zalnelor.combis.misc.ConnectionDetector;
import my.gov.zalnelor.combis.misc.IdToActivity;
import my.gov.zalnelor.combis.misc.ImageFilePath;
import my.gov.zalnelor.combis.misc.JSONParser;
import my.gov.zalnelor.combis.misc.Notif;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhoto extends ActionBarActivity {

	private Toolbar mToolbar;
	/**
	 * spnr, spnr2 and spnr3 pick the activity for slots 1 to 3, and their selected position is
	 * used directly as the activity id.
	 */
	Spinner spnr, spnr2, spnr3;
	Button btnSend;
	ProgressView progress2;
	ImageView img, img2, img3;
	EditText ed1, ed2, ed3;
	TextView txt1, txt2, txt3;

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * Caption text is read from ed1 to ed3 when send is pressed and sent as caption1 to caption3.
	 */
	String kapsyen1 = "", kapsyen2 = "", kapsyen3 = "";
	/**
	 * picNum is the slot (1 to 3) that the next picked image goes to. xtvt, xtvt2 and xtvt3 hold
	 * the position last selected in each spinner, where 0 counts as no activity.
	 */
	int picNum = 0, xtvt = 0, xtvt2 = 0, xtvt3 = 0;
	/**
	 * Holds the new image for each slot as a string; an empty string means the slot has no new
	 * image.
	 */
	String imgPath1 = "", imgPath2 = "", imgPath3 = "";
	Uri imgPath1Uri = null, imgPath2Uri = null, imgPath3Uri = null;
	String decodedImg1 = "", decodedImg2 = "", decodedImg3 = "";
	SharedPreferences combiPrefs;
	SharedPreferences.Editor prefsEditor;
	HttpResponse response;
	InputStream inputStream;
	private ProgressDialog pDialog;

	boolean isRunning = true;

	// Camera
	int REQUEST_CAMERA = 200, SELECT_FILE = 201;

	// Gallery
	private String selectedImagePath;
	String imgLocation = "";

	// Directory name to store captured images and videos
	private static final String IMAGE_DIRECTORY_NAME = "COMBIS";

	/**
	 * Target of the current camera capture. The camera writes there and previewCapturedImage reads
	 * it back, so it has to survive recreation of the activity.
	 */
	private Uri fileUri; // file url to store image/video

	JSONParser jsonParser = new JSONParser();

	Boolean isInternetPresent = false;
	ConnectionDetector cd;

	Bundle extras;

	int prefUserId = 0;
	int prefCombiId = 0;
	/**
	 * Values from the starting intent: xxActId is sent as combi_activity_id, and xxCad is the JSON
	 * array of the record's activities and stored pictures.
	 */
	String xxActId = "", xxStatus = "", xxCad = "";

	private int serverResponseCode = 0;
	ProgressDialog dialog = null;

	/**
	 * cekField counts check errors and is shared by all three spinners and the send check; any
	 * value above zero blocks the upload. uploadPos1 to uploadPos3 become 1 for each slot whose
	 * image will be sent.
	 */
	int cekField = 0, uploadPos1 = 0, uploadPos2 = 0, uploadPos3 = 0;

	/**
	 * actIdList holds every activity_id in xxCad. The three pic lists hold only entries that have
	 * a picture and stay aligned by index, so entry i of each list describes the same stored
	 * picture.
	 */
	List<Integer> actIdList = new ArrayList<Integer>();
	List<String> picPathList = new ArrayList<String>();
	List<Integer> picPathId = new ArrayList<Integer>();
	List<String> picCaptionList = new ArrayList<String>();
	/**
	 * p1 to p3 are the stored picture paths shown in slots 1 to 3, and x1 to x3 are their activity
	 * ids; an empty path or a 0 means the slot is free for a new image.
	 */
	String p1 = "", p2 = "", p3 = "";
	int x1 = 0, x2 = 0, x3 = 0;
	/**
	 * Content length of the multipart body; it is set just before the request runs and is the
	 * divisor for the progress percentage.
	 */
	long totalSize = 0L;
	String login = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_photo);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.menu3);

		/* Layout Id */
		btnSend = (Button) findViewById(R.id.btnSend);
		img = (ImageView) findViewById(R.id.img);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		
		spnr = (Spinner) findViewById(R.id.spnr);
		spnr2 = (Spinner) findViewById(R.id.spnr2);
		spnr3 = (Spinner) findViewById(R.id.spnr3);
		
		progress2 = (ProgressView) findViewById(R.id.progress2);
		progress2.setVisibility(View.GONE);

		ed1 = (EditText) findViewById(R.id.ed1);
		ed2 = (EditText) findViewById(R.id.ed2);
		ed3 = (EditText) findViewById(R.id.ed3);

		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);

		/* Get pref and extras */
		extras = getIntent().getExtras();
		// extras is read without a null check, so this screen must be started with an intent that
		// carries these three strings.
		xxActId = extras.getString("xxActId");
		xxStatus = extras.getString("xxStatus");
		xxCad = extras.getString("xxCad");

		Log.e("xxCad", ">>>> " + xxCad);

		combiPrefs = getSharedPreferences("combiPrefs", MODE_PRIVATE);
		prefUserId = combiPrefs.getInt("prefUserId", 0);
		prefCombiId = combiPrefs.getInt("prefCombiId", 0);

		/* Spinner */
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.xtvt_array,
				android.R.layout.simple_spinner_item);
		// One adapter serves all three spinners, so a given position means the same activity in
		// every slot.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr.setAdapter(adapter);
		spnr2.setAdapter(adapter);
		spnr3.setAdapter(adapter);

		/* Cek json */
		try {
			// A malformed xxCad falls into the catch below, keeping whatever entries were read so
			// far. Each entry's activity_id must parse as an int.
			JSONArray myListsAll = new JSONArray(xxCad);
			JSONObject jsonobject_all;

			for (int i = 0; i < myListsAll.length(); i++) {
				jsonobject_all = (JSONObject) myListsAll.get(i);

				String id = jsonobject_all.optString("activity_id");
				String pic_path = jsonobject_all.optString("picture_path");
				String pic_caption = jsonobject_all.optString("picture_caption");

				actIdList.add(Integer.parseInt(id));

				// Only entries whose picture path is neither empty nor the text null are kept,
				// which keeps the three pic lists the same length; a missing caption is stored as
				// "-".
				if ((!pic_path.equals("")) && (!pic_path.equals("null")) && (pic_path != null)
						&& (pic_path != "null")) {
					picPathList.add(pic_path);
					picPathId.add(Integer.parseInt(id));
					if ((!pic_caption.equals("")) && (!pic_caption.equals("null")) && (pic_caption != null)
							&& (pic_caption != "null")) {
						picCaptionList.add(pic_caption);
					} else {
						picCaptionList.add("-");
					}

					Log.e("PIC PATH", picPathList + " ");
					Log.e("PIC PATH ID", picPathId + " ");
					Log.e("PIC CAPTION >>>>>", pic_caption + " ");
				} 

			} //for

		} catch (JSONException e) {

			Log.e("THROW", e.toString());
		}

		// Stored pictures fill the slots from the first one on. For example, with two stored
		// pictures get(2) throws, the catch leaves p3 empty, and slot 3 stays open for a new
		// image.
		try {
			p1 = picPathList.get(0);
			p2 = picPathList.get(1);
			p3 = picPathList.get(2);

		} catch (Exception e) {
			Log.e("ERR", "" + e);
		}

		// A slot with a stored picture is shown read-only: its spinner is hidden and its caption
		// and image view are disabled, so the picture can't be replaced or sent again.
		if (!p1.equals("")) {
			Glide.with(this).load(p1).into(img);
			x1 = picPathId.get(0);
			txt1.setText(IdToActivity.cekIdName(this, x1));
			spnr.setVisibility(View.GONE);
			ed1.setEnabled(false);
			ed1.setText(picCaptionList.get(0));
			img.setEnabled(false);
		}

		if (!p2.equals("")) {
			Glide.with(this).load(p2).into(img2);
			x2 = picPathId.get(1);
			txt2.setText(IdToActivity.cekIdName(this, x2));
			spnr2.setVisibility(View.GONE);
			ed2.setEnabled(false);
			ed2.setText(picCaptionList.get(1));
			img2.setEnabled(false);
		}

		if (!p3.equals("")) {
			Glide.with(this).load(p3).into(img3);
			x3 = picPathId.get(2);
			txt3.setText(IdToActivity.cekIdName(this, x3));
			spnr3.setVisibility(View.GONE);
			ed3.setEnabled(false);
			ed3.setText(picCaptionList.get(2));
			img3.setEnabled(false);
		}

		// When all three slots hold stored pictures nothing more can be added, so the send button
		// is hidden.
		if ((!p1.equals("")) && (!p2.equals("")) && (!p3.equals(""))) {
			btnSend.setVisibility(View.GONE);
			Toast.makeText(UploadPhoto.this, R.string.maxPic, Toast.LENGTH_LONG).show();
		}

		/* Spinner : On item selected */
		spnr.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Picking a position that actIdList does not contain shows a hint and, if this
				// slot has no stored picture, raises cekField. Picking a listed position resets
				// cekField to zero, which also clears counts added by the other two spinners.
				Object item = parent.getItemAtPosition(position);
				if (item != null) {
					xtvt = position;
					Log.e("XTVT - 1 " + xtvt, item.toString());
					if (!checkActId(xtvt)) {
						SnackbarManager.show(Snackbar.with(UploadPhoto.this).text(R.string.pilihXtvt2));
						if (p1.equals("")) {
							cekField++;
						}
					} else {
						cekField = 0;
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		/* Spinner2 : On item selected */
		spnr2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Same rule as the first spinner, applied to slot 2 and its stored path p2.
				Object item = parent.getItemAtPosition(position);
				if (item != null) {
					xtvt2 = position;
					Log.e("XTVT 2 - " + xtvt2, item.toString());
					if (!checkActId(xtvt2)) {
						SnackbarManager.show(Snackbar.with(UploadPhoto.this).text(R.string.pilihXtvt2));
						if (p2.equals("")) {
							cekField++;
						}
					} else {
						cekField = 0;
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		/* Spinner3 : On item selected */
		spnr3.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Same rule as the first spinner, applied to slot 3 and its stored path p3.
				Object item = parent.getItemAtPosition(position);
				if (item != null) {
					xtvt3 = position;
					Log.e("XTVT 3 - " + xtvt3, item.toString());
					if (!checkActId(xtvt3)) {
						SnackbarManager.show(Snackbar.with(UploadPhoto.this).text(R.string.pilihXtvt2));
						if (p3.equals("")) {
							cekField++;
						}
					} else {
						cekField = 0;
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		/* Button : On click */
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The connection is checked on every tap; without one, the no-internet notice is
				// shown and no checking or upload happens.
				cd = new ConnectionDetector(getApplicationContext());
				isInternetPresent = cd.isConnectingToInternet();

				if (isInternetPresent) {
					kapsyen1 = ed1.getText().toString();
					kapsyen2 = ed2.getText().toString();
					kapsyen3 = ed3.getText().toString();

					// Captions are read before the login check, so the upload uses the text on
					// screen at the moment send was pressed.
					login = CheckLogin.cekLogin(UploadPhoto.this);

					if (login.equals("expired")) {
						Notif.notif(UploadPhoto.this, getApplicationContext().getString(R.string.sessionExp), 2);

					} else {

						// A slot counts as an error when it has an image but no activity (position
						// 0) or one that the record does not hold, or an activity but no image.
						// Only an image with a listed activity is marked for upload.
						if (!imgPath1.equals("") && !imgPath1.equals(null)) {
							// For example, an image in slot 1 with position 3, where 3 is in
							// actIdList, sets uploadPos1 to 1. The same image with position 0 adds
							// one to cekField instead.
							if (xtvt == 0 || !checkActId(xtvt)) {
								cekField++;
							} else {
								uploadPos1 = 1;
							}
						} else if (xtvt != 0) {
							cekField++;
						}
						if (!imgPath2.equals("") && !imgPath2.equals(null)) {
							if (xtvt2 == 0 || !checkActId(xtvt2)) {
								cekField++;
							} else {
								uploadPos2 = 1;
							}
						} else if (xtvt2 != 0) {
							cekField++;
						}
						if (!imgPath3.equals("") && !imgPath3.equals(null)) {
							if (xtvt3 == 0 || !checkActId(xtvt3)) {
								cekField++;
							} else {
								uploadPos3 = 1;
							}
						} else if (xtvt3 != 0) {
							cekField++;
						}
						// Sending with no new image in any slot also counts as an error.
						if (((imgPath3.equals("")) || (imgPath3.equals(null)))
								&& ((imgPath1.equals("")) || (imgPath1.equals(null)))
								&& ((imgPath2.equals("")) || (imgPath2.equals(null)))) {
							cekField++;
						}

						// cekField is reset after the message, so the next tap starts counting
						// from zero.
						if (cekField > 0) {
							SnackbarManager.show(Snackbar.with(UploadPhoto.this).text(R.string.isi));
							cekField = 0;
						} else {
							AlertDialog.Builder alert = new AlertDialog.Builder(UploadPhoto.this);
							alert.setTitle(R.string.app_name);
							alert.setMessage(R.string.pasti);
							alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									UploadFileToServer uploadFileToServer = new UploadFileToServer();
									// THREAD_POOL_EXECUTOR lets this task run beside other
									// AsyncTasks instead of waiting in the serial queue.
									uploadFileToServer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									dialog.dismiss();
								}
							});
							alert.setNegativeButton(R.string.batal, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							alert.show();
						}
					}
				}

				else {
					Notif.notif(UploadPhoto.this, getApplicationContext().getString(R.string.nointernet), 1);
				}
			}
		});

		/* Imageview 1 */
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// picNum records which slot the chooser result will fill; onSaveInstanceState
				// keeps it across recreation.
				picNum = 1;
				selectImage();
			}
		});

		/* Imageview 2 */
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picNum = 2;
				selectImage();
			}
		});

		/* Imageview 3 */
		img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picNum = 3;
				selectImage();
			}
		});

	} // onCreate

	/* Check activity ID from JSON */
	public boolean checkActId(int xId) {
		// xId is boxed to an Integer, so contains compares it by value with the stored activity
		// ids. Position 0 passes only if some entry has activity_id 0.
		return actIdList.contains(xId);
	}

	/* Select image */
	private void selectImage() {
		// The items are matched by their text in the click handler below, so changing a label here
		// means changing the matching comparison too.
		final CharSequence[] items = { "Dari Kamera", "Dari Galeri", "Kembali" };
		AlertDialog.Builder builder = new AlertDialog.Builder(UploadPhoto.this);
		builder.setTitle("Pilih Gambar");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Dari Kamera")) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					// start the image capture Intent
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					// No folder for the photo: the camera is not started.
					if (fileUri == null) {
						return;
					}
					// Storing the camera target as a string gives both picking paths the same
					// file: form for the later upload.
					imgLocation = fileUri.toString();
					Log.e("FILE URI", "--- " + fileUri.toString());

					// EXTRA_OUTPUT tells the camera app to write the full image to fileUri, so
					// this path doesn't need the result intent's data.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					startActivityForResult(intent, REQUEST_CAMERA);

				} else if (items[item].equals("Dari Galeri")) {

					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_FILE);

				} else if (items[item].equals("Kembali")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	
	//	On Activity Result
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result changes nothing, so the slot keeps its previous image.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_FILE) {
				Uri selectedImageUri = data.getData();
				selectedImagePath = getPath(selectedImageUri);

				// ImageFilePath turns the content Uri into a file path; the upload needs this
				// because FileBody reads a File.
				String selectedImagePath2 = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);
				Log.i("Image File Path", "" + selectedImagePath2);
				Log.e("File Path : ", "---->" + selectedImagePath2);

				imgLocation = "file://" + selectedImagePath2;
				Log.e("FILE PATHBARU", imgLocation);

				// The preview loads from the Uri, while the slot's path field keeps the file form
				// that the upload reads.
				if (picNum == 1) {
					Glide.with(this).load(selectedImageUri).into(img);
					imgPath1 = imgLocation;
					Log.e("GAL URL1", imgPath1);
					imgPath1Uri = selectedImageUri;
				} else if (picNum == 2) {
					Glide.with(this).load(selectedImageUri).into(img2);
					imgPath2 = imgLocation;
					Log.e("GAL URL2", imgPath2);
					imgPath2Uri = selectedImageUri;
				} else if (picNum == 3) {
					Glide.with(this).load(selectedImageUri).into(img3);
					imgPath3 = imgLocation;
					Log.e("GAL URL3", imgPath3);
					imgPath3Uri = selectedImageUri;
				}
			}
			// if the result is capturing Image
			else if (requestCode == REQUEST_CAMERA) {
				// display the captured image in image view
				previewCapturedImage();
			}
		}
	}

	/* Get Path (Kat Gal) */
	public String getPath(Uri uri) {
		// Returns the DATA column of the first row the query returns for the Uri, or null when the
		// provider gives no row or no such column.
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle, which is why the cursor isn't
		// closed here.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);
	}

	/**
	 * Creating file uri to store image/video; null when its folder cannot be made
	 */
	public Uri getOutputMediaFileUri(int type) {
		File mediaFile = getOutputMediaFile(type);
		return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}

	/**
	 * returning image / video
	 */
	private static File getOutputMediaFile(int type) {
		// External sdcard location
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// The first capture creates the folder under the public Pictures directory. If mkdirs
			// fails, null is passed back through getOutputMediaFileUri and the camera is not
			// started.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

		File mediaFile;
		// An image gets COMBIS_ plus the yyyyMMdd_HHmmss time stamp plus .jpg as its name; any
		// type other than image or video gives null.
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(
					mediaStorageDir.getPath() + File.separator + "COMBIS_" + timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * Saving file uri to bundle
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The activity may be recreated while the camera app is in front; saving fileUri and the
		// slot number lets the camera result still find the captured file and its slot.
		outState.putParcelable("file_uri", fileUri);
		outState.putInt("pic_num", picNum);
	}

	/**
	 * Restoring file uri from bundle
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs before onActivityResult on recreation, so previewCapturedImage sees the
		// restored fileUri and slot number.
		fileUri = savedInstanceState.getParcelable("file_uri");
		picNum = savedInstanceState.getInt("pic_num");
	}

	/**
	 * Display image from a path to ImageView
	 */
	private void previewCapturedImage() {
		try {
			// The captured image goes to the slot that was tapped, and fileUri is kept as both the
			// path string and the Uri for that slot.
			if (picNum == 1) {
				Glide.with(this).load(fileUri).into(img);
				imgPath1 = fileUri.toString();
				Log.e("CAM URI1", imgPath1);
				imgPath1Uri = fileUri;
			} else if (picNum == 2) {
				Glide.with(this).load(fileUri).into(img2);
				imgPath2 = fileUri.toString();
				Log.e("CAM URI2", imgPath2);
				imgPath2Uri = fileUri;
			} else if (picNum == 3) {
				Glide.with(this).load(fileUri).into(img3);
				imgPath3 = fileUri.toString();
				Log.e("CAM URI3", imgPath3);
				imgPath3Uri = fileUri;
			}

		} catch (NullPointerException e) {
			// fileUri.toString() throws when fileUri is null; the catch then leaves that slot's
			// path fields as they were.
			e.printStackTrace();
		}
	}

	// Multi Part in background task
	private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// progress2 stays visible until onPostExecute hides it, whatever the result.
			progress2.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread, and the returned string is handed to onPostExecute.
			return uploadFile();
		}

		@SuppressWarnings("deprecation")
		private String uploadFile() {
			String responseString = null;

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(PublicVar.urlSendImageDetail);

			try {
				AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
					@Override
					public void transferred(long num) {
						// For example, 512 bytes sent out of a 2048-byte body publishes 25.
						publishProgress((int) ((num / (float) totalSize) * 100));
					}
				});

				String path1 = imgPath1.replace("file:", "");
				String path2 = imgPath2.replace("file:", "");
				String path3 = imgPath3.replace("file:", "");

				File sourceFile = new File(path1);
				File sourceFile2 = new File(path2);
				File sourceFile3 = new File(path3);

				Log.e("uploadPos",
						"1: " + uploadPos1 + "\n" + "2: " + uploadPos2 + "\n" + "3: " + uploadPos3);
				Log.e("KAPSYEN",
						kapsyen1 + "\t" + kapsyen2 + "\t" + kapsyen3);
				Log.e("SOURCE",
						"1: " + sourceFile.toString() + "\n" + "2: " + sourceFile2.toString() + "\n" + "3: "
								+ sourceFile3.toString());

				// The record id is sent on every request. Each marked slot then adds its file, its
				// spinner position as the activity and its caption, with field names numbered 1 to
				// 3.
				entity.addPart("combi_activity_id", new StringBody(xxActId));

				if (uploadPos1 == 1) {
					// Adding file
					entity.addPart("image1", new FileBody(sourceFile));
					entity.addPart("activity1", new StringBody(Integer.toString(xtvt)));
					entity.addPart("caption1", new StringBody(kapsyen1));
				}

				if (uploadPos2 == 1) {
					entity.addPart("image2", new FileBody(sourceFile2));
					entity.addPart("activity2", new StringBody(Integer.toString(xtvt2)));
					entity.addPart("caption2", new StringBody(kapsyen2));
				}

				if (uploadPos3 == 1) {
					entity.addPart("image3", new FileBody(sourceFile3));
					entity.addPart("activity3", new StringBody(Integer.toString(xtvt3)));
					entity.addPart("caption3", new StringBody(kapsyen3));
				}

				// The length is read only after every part has been added, so the progress divisor
				// covers the whole body.
				totalSize = entity.getContentLength();
				httppost.setEntity(entity);

				// Making server call
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity r_entity = response.getEntity();

				int statusCode = response.getStatusLine().getStatusCode();
				Log.e("statusCode", "" + statusCode);

				// Server response
				responseString = EntityUtils.toString(r_entity);

				// Only a JSON body with success set to true yields the exact string success. A
				// false flag or an unparsable body yields a message, which onPostExecute treats as
				// a failure.
				try {
					JSONObject jsonObj = new JSONObject(responseString);
					boolean success = jsonObj.optBoolean("success");
					Log.e("succes", "" + success);

					if (success) {
						responseString = "success";

					} else {
						Log.e("UPLOAD", "X BERJAYA");
						responseString = "Error occurred! Http Status Code: " + statusCode;
					}
				} catch (JSONException t) {
					responseString = t.toString();
				}

			} catch (ClientProtocolException e) {
				responseString = e.toString();
			} catch (IOException e) {
				responseString = e.toString();
			}

			// Reached after a normal response and after a caught protocol or IO error, so the
			// client's connections are released in those cases.
			httpclient.getConnectionManager().shutdown();
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("POST", "Response from server: " + result);
			progress2.setVisibility(View.GONE);

			super.onPostExecute(result);

			// Only the exact string success returned by uploadFile counts as a successful upload.
			if (result.equals("success")) {
				Toast.makeText(UploadPhoto.this, R.string.uploadPicSuccess, Toast.LENGTH_LONG).show();
				Intent mainIntent = new Intent(UploadPhoto.this, MainMenu.class);
				// NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back in
				// MainMenu doesn't return to this finished upload.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(mainIntent);
				overridePendingTransition(R.anim.in2, R.anim.out2);
			} else {
				Toast.makeText(UploadPhoto.this, R.string.uploadPicError, Toast.LENGTH_LONG).show();
			}
		}
	}

	// End Multi Part in background task

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the same in2/out2 transition used when leaving after a successful upload.
		overridePendingTransition(R.anim.in2, R.anim.out2);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow behaves like the back key, transition included.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/* On Resume */
	@Override
	public void onResume() {
		super.onResume();
		// isRunning is set to true here on each resume and set to false in onDestroy.
		isRunning = true;
	}

	/* On Destroy */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}
}
