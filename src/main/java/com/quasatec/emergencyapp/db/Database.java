/*
 * Copies a prebuilt SQLite file from the app assets into the app's database folder if it is not
 * there yet. It then answers read queries on two tables: per-country emergency numbers and embassy
 * contacts. onCreate and onUpgrade do nothing, so createDataBase should run before any query;
 * otherwise the helper opens an empty database. Each query method opens the shared db field, reads
 * its cursor into a list, then closes both, so db is only usable inside one of those calls.
 */
package com.quasatec.emergencyapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quasatec.emergencyapp.model.DataClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {

	/**
	 * This class contains the methods for database operations
	 */
	
	private static final int DATABASE_VERSION = 1;

	public static String DB_NAME = "emergency_app";
	/**
	 * This field is static and every constructor overwrites it, so all instances share the last
	 * path set. The literal default holds only until the first instance is built.
	 */
	public static String DB_PATH ="/data/data/com.ccg.emergencyapp/databases/";

	SQLiteDatabase db;

	private static final String TABLE_EMERGENCY_CONTACTS = "emergency_contacts";

	private static final String TABLE_EMERGENCY_EMBASSY_CONTACTS ="emergency_embassy_contacts";

	public static final String KEY_COUNTRY_NAME = "country_name";
	public static final String KEY_AMBULANCE = "ambulance";
	public static final String KEY_POLICE = "police";
	public static final String KEY_FIRE = "fire";

	public static final String KEY_EMBASSY_ID = "id";
	public static final String KEY_CONSULATE_TITLE = "consulate_title";
	public static final String KEY_CITY = "city";
	public static final String KEY_EMBASSY_PHONE = "phone";
	
	Context context;

	public Database(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
		
		// Replaces the default path with the folder where the helper opens the database, so the
		// copy target and the existence check follow the installed app.
		DB_PATH=context.getDatabasePath(DB_NAME).getParent()+"/";
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * The copy runs only when the file is missing, so any file already present is kept.
	 * getReadableDatabase runs first so the helper creates the database folder and an empty file.
	 * Closing it before copying keeps an open connection off the file being overwritten. A failed
	 * copy is rethrown as an Error, which handlers catching IOException or Exception do not catch.
	 */
	public void createDataBase() throws IOException
	{
		boolean mDataBaseExist = checkDataBase();
		if(!mDataBaseExist)
		{
			this.getReadableDatabase();
			this.close();
			try 
			{
				copyDataBase();	
			} 
			catch (IOException mIOException) 
			{
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	// Copies the prebuilt database from the assets into the app's database folder
	private void copyDataBase() throws IOException
	{
		InputStream mInput = null;
		OutputStream mOutput = null;

		mInput = context.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		mOutput = new FileOutputStream(outFileName);
		byte[] mBuffer = new byte[1024];
		int mLength;
		// read returns -1 at the end of the stream. Each chunk is written with its real length, so
		// a final partial chunk of the 1024-byte buffer adds no stray bytes.
		while ((mLength = mInput.read(mBuffer))>0)
		{
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	public boolean checkDataBase()
	{
		File dbFile = new File(DB_PATH + DB_NAME);

		Log.e("DB", DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	/**
	 * Each call opens a new writable connection into db. closeDB needs a prior openDB, otherwise
	 * db is still null.
	 */
	public void openDB() {
		
		db = getWritableDatabase();
		
	}
	
	public void closeDB() {
		db.close();
	}

	/**
	 * Reads only the first row whose name matches exactly. Each column except country_name becomes
	 * a DataClass of column name and value, in projection order. For example, ambulance 999,
	 * police 112 and fire null give two entries. Returns null, not an empty list, when no row
	 * matches.
	 */
	public ArrayList<DataClass> countryDetails(String countryName) {

		openDB();
		String[] projection = { KEY_COUNTRY_NAME, KEY_AMBULANCE,
				KEY_POLICE, KEY_FIRE };

		String where = KEY_COUNTRY_NAME + " = ? ";

		Cursor crCountry = db.query(TABLE_EMERGENCY_CONTACTS, projection,
				where, new String[] { countryName }, null,
				null, null, null);

		ArrayList<DataClass> arrCountryData = null;
		if (crCountry.getCount() > 0) {

			arrCountryData = new ArrayList<DataClass>();

			crCountry.moveToFirst();
			for (int i = 0; i < crCountry.getColumnCount(); i++) {

				if (KEY_COUNTRY_NAME.equalsIgnoreCase(crCountry
						.getColumnName(i))) {
					continue;
				}

				if (crCountry.getString(i) == null) {
					continue;
				}

				arrCountryData.add(new DataClass(crCountry.getColumnName(i),
						crCountry.getString(i)));
			}
		}
		crCountry.close();
		closeDB();

		return arrCountryData;
	}
	
	/**
	 * Returns one name per row in cursor order, keeping duplicates, or null when the table is
	 * empty.
	 */
	public ArrayList<String> getAllCountryNames() {
		ArrayList<String> arrCountryNames = null;
		openDB();
		String[] projection = { KEY_COUNTRY_NAME };

		Cursor crAllCountries = db.query(TABLE_EMERGENCY_CONTACTS, projection, null,
				null, null, null, null, null);

		if (crAllCountries.getCount() > 0) {
			arrCountryNames = new ArrayList<String>();

			crAllCountries.moveToFirst();
			for (int i = 0; i < crAllCountries.getCount(); i++) {
				String countryName = crAllCountries.getString(crAllCountries
						.getColumnIndex(KEY_COUNTRY_NAME));

				arrCountryNames.add(countryName);

				crAllCountries.moveToNext();
			}
		}
		crAllCountries.close();
		closeDB();

		return arrCountryNames;
	}
	
	
	
	/**
	 * Both arguments are wrapped in % for substring LIKE matches: the first placeholder takes
	 * consulateName and the second takes countryName. Each matching row becomes a DataClass of
	 * city and phone. With no match the loop runs zero times and an empty list is returned.
	 */
	public ArrayList<DataClass> getEmbassyData(String countryName,String consulateName)
	{
		openDB();
		ArrayList<DataClass> arrData = new ArrayList<DataClass>();
		
		String where = KEY_COUNTRY_NAME+" LIKE ? and "+KEY_CONSULATE_TITLE+ " LIKE ?" ;
		Cursor crEmbassy = db.query(TABLE_EMERGENCY_EMBASSY_CONTACTS, null, where,
				new String[] { "%" + consulateName + "%", "%" + countryName + "%" }, 
				null, null, null, null);
		
		crEmbassy.moveToFirst();
		
		for (int i = 0; i < crEmbassy.getCount(); i++) {
			
			arrData.add(new DataClass(crEmbassy.getString(crEmbassy.getColumnIndex(KEY_CITY)), crEmbassy.getString(crEmbassy.getColumnIndex(KEY_EMBASSY_PHONE))));
			crEmbassy.moveToNext();
		}
		
		crEmbassy.close();
		closeDB();
		
		return arrData;
	}
	
	/**
	 * This is a distinct query grouped by country_name, so each country appears once. It keeps
	 * rows whose consulate_title contains countryName and whose country_name is not exactly
	 * countryName. Each becomes a DataClass of id and name, read by column index in projection
	 * order; the result is an empty list when nothing matches.
	 */
	public ArrayList<DataClass> getEmbassyCountries(String countryName)
	{
		openDB();
		
		ArrayList<DataClass> arrCountryNames = new ArrayList<DataClass>();
		String[] projection = { KEY_EMBASSY_ID ,KEY_COUNTRY_NAME };
		
		String where = KEY_CONSULATE_TITLE+" like ? and "+KEY_COUNTRY_NAME + " != ?";
		
		Cursor crEmbassy = db.query(true,TABLE_EMERGENCY_EMBASSY_CONTACTS,projection, where,
				new String[] { "%" + countryName + "%", String.valueOf(countryName) },
				KEY_COUNTRY_NAME, null, null, null);
		
		if(crEmbassy.getCount()>0)
		{
			crEmbassy.moveToFirst();
			for (int i = 0; i < crEmbassy.getCount(); i++) 
			{
				arrCountryNames.add(new DataClass(crEmbassy.getString(0), crEmbassy.getString(1)));
				crEmbassy.moveToNext();
			}
		}
		
		crEmbassy.close();
		closeDB();
			
		return arrCountryNames;
	}
	
}
