/*
 * First step of entering an activity: it shows a date (today by default, or the supplied
 * activity_date in modes 1 and 3) and forwards it to AddActivity2 along with mode-specific extras.
 * The updates extra selects the mode: 1 forwards the given actId, 3 forwards actId "0" plus xxCad
 * and on9Id, and any other value forwards mode 0 with actId "0". The date picker is shown through
 * showDialog and onCreateDialog and cannot go past the time this screen was created.
 */
package my.gov.zalnelor.combis.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.rey.material.widget.Button;

import java.util.Calendar;

import my.gov.zalnelor.combis.R;

public class AddActivity1 extends ActionBarActivity {
    Button btnNext, btnPicker;
    TextView txtDate;
    boolean isRunning = true;
    int bulan;
    String tahun;
    String cDate;
    Spinner spnBulan, spnTahun;
    /**
     * Captured once when the screen is created; it supplies both today's default date and the
     * picker's upper limit.
     */
    final Calendar c = Calendar.getInstance();
    int updates = 0;
    String actId = "0";
    String activity_date ="";
    String xxCad = "";
    String on9Id = "";
    Bundle extras;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_activity_1);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.aktiviti);

        extras = getIntent().getExtras();
        updates = extras.getInt("updates");
        actId = extras.getString("actId");
        activity_date = extras.getString("activity_date");
        xxCad = extras.getString("xxCad");
        on9Id = extras.getString("on9Id");
        Log.e("XXCAD1",on9Id+xxCad);

        txtDate = (TextView) findViewById(R.id.txtDate);
        btnNext = (Button)findViewById(R.id.btnNext);
        btnPicker = (Button)findViewById(R.id.btnPicker);

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Formatted as day/month/year without zero padding; month is Calendar's zero-based value
        // plus 1, so day 5 and MONTH 2 give "5/3/" followed by the year.
        cDate = day + "/" + (month + 1) + "/" + year;
        txtDate.setText(cDate);

        // Modes 1 and 3 replace today's date with the date passed in.
        if (updates == 1 || updates == 3) {
            txtDate.setText(activity_date);
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Forwards whatever text is shown, whether the default, the supplied date or a
                // picked one.
                String activity_date = txtDate.getText().toString();
                Intent intent = new Intent(AddActivity1.this, AddActivity2.class);
                intent.putExtra("activity_date", activity_date);
                if (updates == 1) {
                    intent.putExtra("updates", 1);
                    intent.putExtra("actId", actId);
                } else if (updates == 3) {
                    intent.putExtra("updates", 3);
                    intent.putExtra("actId", "0");
                    intent.putExtra("xxCad", xxCad);
                    intent.putExtra("on9Id", on9Id);
                } else {
                    intent.putExtra("updates", 0);
                    intent.putExtra("actId", "0");
                }
                startActivity(intent);
                overridePendingTransition(R.anim.in2, R.anim.out2);

            }
        });

        btnPicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The fields are reset from c before each showing, so they always hold today
                // rather than the last pick.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                showDialog(DATE_PICKER_ID);
            }
        });
    }

    /**
     * Shared by onCreate, the picker button and pickerListener; onCreateDialog reads them when it
     * builds the picker.
     */
    private int year;
    private int month;
    private int day;
    /**
     * showDialog passes this id to onCreateDialog; any other id yields null.
     */
    static final int DATE_PICKER_ID = 1111;

    @Override
    protected Dialog onCreateDialog(int id) {
        // The framework keeps one dialog per id, so this runs on the first showDialog and later
        // calls reuse the same picker.
        DatePickerDialog _date = null;

        switch (id) {
            case DATE_PICKER_ID:
                _date = new DatePickerDialog(this, pickerListener, year, month, day);
                // Dates after c's creation time cannot be chosen.
                _date.getDatePicker().setMaxDate(c.getTime().getTime());
                return _date;

        }
        return _date;
    }

    /**
     * Stores the chosen date and rewrites the label in the same day/month/year form as onCreate.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            System.out.println(view);
            cDate = day + "/" + (month + 1) + "/" + year;
            txtDate.setText(cDate);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in2, R.anim.out2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }
}
