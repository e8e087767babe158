/*
 * Copies a bundled SQLite file of Chinese regions from the app's assets into the app database
 * directory, then reads its single provinces table into City beans. Each query method opens the
 * copied file by path, maps all thirteen columns of each row onto a City, and closes the cursor
 * and database before returning. copyDatabaseFromAssets has to run first; otherwise
 * openOrCreateDatabase creates an empty file with no provinces table. getAllCities and
 * searchCities sort their results with the inner comparator, while getTopProvinces and
 * findCityByCounty keep query order.
 */
package com.dranevex.stdmobile.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranevex.stdmobile.bean.City;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityDatabase {

	private Context context;

	/**
	 * Ends with a separator so that file names can be appended directly; it is the directory
	 * Android assigns to a database named china_cities.db.
	 */
	private String databaseDirectory;

	public CityDatabase(Context context) {
		this.context = context;
		 // getDatabasePath only resolves a path and the directory may not exist yet, which
		 // copyDatabaseFromAssets handles before writing.
		 databaseDirectory = context.getDatabasePath("china_cities.db").getParent() + File.separator;
	}

	/**
	 * FileOutputStream truncates the target, so each call overwrites any earlier copy with the
	 * asset's contents.
	 */
	public void copyDatabaseFromAssets() {
		File path = new File(databaseDirectory);
		if (!path.exists()) {
			// mkdirs also creates missing parents; without it FileOutputStream would throw
			// FileNotFoundException and the copy would fail.
			path.mkdirs();
		}
		File db = new File(databaseDirectory + "china_cities.db");
		try (InputStream in = context.getResources().getAssets().open("china_cities.db");
			 OutputStream os = new FileOutputStream(db)) {
			byte[] bufferSize = new byte[1024 * 1];
			int count = 0;
			// read returns -1 at end of stream, so the loop stops on the first non-positive count;
			// a 3,500-byte asset is written as 1024, 1024, 1024 and 428 bytes.
			while ((count = in.read(bufferSize, 0, bufferSize.length)) > 0) {
				os.write(bufferSize, 0, count);
			}
			os.flush();
			os.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Deleting the partly written file keeps later queries from opening a truncated
			// database.
			db.delete();
		}
	}

	/**
	 * Returns one City per table row, so each county gets its own entry, and sorting happens in
	 * memory after the database is closed.
	 */
	public List<City> getAllCities() {
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDirectory + "china_cities.db", null);
		Cursor cursor = database.rawQuery("select * from provinces", null);
		List<City> cities = new ArrayList<City>();
		while (cursor.moveToNext()) {
			City city = new City();
			city.id = cursor.getInt(cursor.getColumnIndex("id"));
			city.provinceId = cursor.getInt(cursor.getColumnIndex("provinceId"));
			city.province = cursor.getString(cursor.getColumnIndex("province"));
			city.weight = cursor.getInt(cursor.getColumnIndex("weight"));
			city.provinceCode = cursor.getString(cursor.getColumnIndex("provinceCode"));
			city.cityId = cursor.getInt(cursor.getColumnIndex("cityId"));
			city.city = cursor.getString(cursor.getColumnIndex("city"));
			city.cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
			city.countyId = cursor.getInt(cursor.getColumnIndex("countyId"));
			city.county = cursor.getString(cursor.getColumnIndex("county"));
			city.province_pinyin = cursor.getString(cursor.getColumnIndex("province_pinyin"));
			city.city_pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
			city.county_pinyin = cursor.getString(cursor.getColumnIndex("county_pinyin"));
			cities.add(city);
		}
		cursor.close();
		database.close();
		// Collections.sort is stable, so rows whose county pinyin starts with the same letter keep
		// their table order.
		Collections.sort(cities, new CityPinyinComparator());
		return cities;
	}
	
	/**
	 * Matches the query as a substring of the county name or its pinyin; an empty query becomes
	 * "%%" and matches every non-null value.
	 */
	public List<City> searchCities(String query) {
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDirectory + "china_cities.db", null);
		// The pattern is bound as an argument, so quotes in the query are not read as SQL, but any
		// % or _ the caller passes still act as LIKE wildcards; SQLite's LIKE ignores case for
		// ASCII letters.
		String pattern = "%" + query + "%";
		Cursor cursor = database.rawQuery("select * from provinces where county like ? or county_pinyin like ?", new String[]{pattern, pattern});
		List<City> cities = new ArrayList<City>();
		while (cursor.moveToNext()) {
			City city = new City();
			city.id = cursor.getInt(cursor.getColumnIndex("id"));
			city.provinceId = cursor.getInt(cursor.getColumnIndex("provinceId"));
			city.province = cursor.getString(cursor.getColumnIndex("province"));
			city.weight = cursor.getInt(cursor.getColumnIndex("weight"));
			city.provinceCode = cursor.getString(cursor.getColumnIndex("provinceCode"));
			city.cityId = cursor.getInt(cursor.getColumnIndex("cityId"));
			city.city = cursor.getString(cursor.getColumnIndex("city"));
			city.cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
			city.countyId = cursor.getInt(cursor.getColumnIndex("countyId"));
			city.county = cursor.getString(cursor.getColumnIndex("county"));
			city.province_pinyin = cursor.getString(cursor.getColumnIndex("province_pinyin"));
			city.city_pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
			city.county_pinyin = cursor.getString(cursor.getColumnIndex("county_pinyin"));
			cities.add(city);
		}
		cursor.close();
		database.close();
		Collections.sort(cities, new CityPinyinComparator());
		return cities;
	}

	// 字符串的排序器
	private class CityPinyinComparator implements Comparator {
		/**
		 * The Comparator is raw, so both arguments are cast to City and any other type throws
		 * ClassCastException.
		 */
		public int compare(Object o1, Object o2) {
			City city1 = (City) o1;
			City city2 = (City) o2;
			return compareByPinyin(city1, city2);
			
		}

		/**
		 * Only the first character of county_pinyin is compared, by UTF-16 value, so "aba" and
		 * "anqing" tie and uppercase letters sort before lowercase; a null or empty county_pinyin
		 * throws.
		 */
		public int compareByPinyin(City city1, City city2) {
			String s1 = city1.county_pinyin.substring(0, 1);
			String s2 = city2.county_pinyin.substring(0, 1);
			return s1.compareTo(s2);
		}

	}

	/**
	 * 按权重取前 count 个省份，每个省份取一条记录
	 * 
	 * @param count 省份数量
	 * @return 各省份的一条记录
	 */
	public List<City> getTopProvinces(int count) {
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDirectory + "china_cities.db", null);
		// The limit caps the distinct provinces at count; with count 5 and three provinces,
		// moveToNext fails on the last two passes and three records come back.
		Cursor distinctProvince = database.rawQuery("select distinct(provinceId) from provinces order by weight desc limit " + count, null);
		List<City> cities = new ArrayList<City>();
		for (int i = 0; i < count; i++) {
			if (distinctProvince.moveToNext()) {
				City city = new City();
				int provinceId = distinctProvince.getInt(distinctProvince.getColumnIndex("provinceId"));
				// limit 1 gives at most one City per province, and with no order by, SQLite
				// chooses which row it is.
				Cursor cursor = database.rawQuery("select * from provinces where provinceId = " + provinceId + "  limit 1", null);
				while (cursor.moveToNext()) {
					city.id = cursor.getInt(cursor.getColumnIndex("id"));
					city.provinceId = cursor.getInt(cursor.getColumnIndex("provinceId"));
					city.province = cursor.getString(cursor.getColumnIndex("province"));
					city.weight = cursor.getInt(cursor.getColumnIndex("weight"));
					city.provinceCode = cursor.getString(cursor.getColumnIndex("provinceCode"));
					city.cityId = cursor.getInt(cursor.getColumnIndex("cityId"));
					city.city = cursor.getString(cursor.getColumnIndex("city"));
					city.cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
					city.countyId = cursor.getInt(cursor.getColumnIndex("countyId"));
					city.county = cursor.getString(cursor.getColumnIndex("county"));
					city.province_pinyin = cursor.getString(cursor.getColumnIndex("province_pinyin"));
					city.city_pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
					city.county_pinyin = cursor.getString(cursor.getColumnIndex("county_pinyin"));
					cities.add(city);
				}
				cursor.close();
			}
		}

		distinctProvince.close();
		database.close();
		return cities;
	}

	/**
	 * Rows are matched by county equal to provinceName, and cityName only picks among several
	 * matches.
	 */
	public City findCityByCounty(String provinceName, String cityName) {
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseDirectory + "china_cities.db", null);
		Cursor cursor = database.rawQuery("select * from provinces where county = ?", new String[]{String.valueOf(provinceName)});
		List<City> cities = new ArrayList<City>();
		while (cursor.moveToNext()) {
			City city = new City();
			city.id = cursor.getInt(cursor.getColumnIndex("id"));
			city.provinceId = cursor.getInt(cursor.getColumnIndex("provinceId"));
			city.province = cursor.getString(cursor.getColumnIndex("province"));
			city.weight = cursor.getInt(cursor.getColumnIndex("weight"));
			city.provinceCode = cursor.getString(cursor.getColumnIndex("provinceCode"));
			city.cityId = cursor.getInt(cursor.getColumnIndex("cityId"));
			city.city = cursor.getString(cursor.getColumnIndex("city"));
			city.cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
			city.countyId = cursor.getInt(cursor.getColumnIndex("countyId"));
			city.county = cursor.getString(cursor.getColumnIndex("county"));
			city.province_pinyin = cursor.getString(cursor.getColumnIndex("province_pinyin"));
			city.city_pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
			city.county_pinyin = cursor.getString(cursor.getColumnIndex("county_pinyin"));
			cities.add(city);
		}

		cursor.close();
		database.close();
		if (cities == null) {
			return null;
		}
		// A single match is returned without checking cityName; with several, the first whose city
		// contains cityName or is contained in it wins, so a stored "Suzhou" matches "Suzhou Shi";
		// zero rows skip the loop and return null.
		if (cities.size() == 1) {
			return cities.get(0);
		} else {
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).city.contains(cityName) || cityName.contains(cities.get(i).city)) {
					return cities.get(i);
				}
			}
			return null;
		}
	}
}
