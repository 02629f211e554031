package com.dalsanex.fileutils;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * note: ALL measurement are in bytes unless mentioned otherwise.
 * 
 * @see Mime
 * @see Sort
 * @see Calculate
 * @see Filters
 * @see IO
 * 
 */
public class FileUtils {

	public static class Sort {
		/** The Constant SORT_NAME_ASC. */
		public static final int SORT_NAME_ASC = 0;
		/** The Constant SORT_NAME_DESC. */
		public static final int SORT_NAME_DESC = 1;
		/** The Constant SORT_DATE_ASC. */
		public static final int SORT_DATE_ASC = 2;
		/** The Constant SORT_DATE_DESC. */
		public static final int SORT_DATE_DESC = 3;
		/** The Constant SORT_SIZE_ASC. */
		public static final int SORT_SIZE_ASC = 4;
		/** The Constant SORT_SIZE_DESC. */
		public static final int SORT_SIZE_DESC = 5;
		/** The Constant SORT_TYPE_ASC. */
		public static final int SORT_TYPE_ASC = 6;
		/** The Constant SORT_TYPE_DESC. */
		public static final int SORT_TYPE_DESC = 7;

		/**
		 * Sort file by date asc.
		 * 
		 * @param files
		 *            the files
		 * @return the file[]
		 */
		static File[] sortFileByDateAsc(File[] files) {

			Arrays.sort(files, new Comparator() {

				@Override
				public int compare(Object lhs, Object rhs) {
					return new Long(((File) lhs).lastModified()).compareTo(new Long(((File) rhs).lastModified()));
				}

			});
			return files;
		}

		/**
		 * Sort file by date desc.
		 * 
		 * @param files
		 *            the files
		 * @return the file[]
		 */
		static File[] sortFileByDateDesc(File[] files) {

			Arrays.sort(files, new Comparator() {

				@Override
				public int compare(Object lhs, Object rhs) {
					return new Long(((File) rhs).lastModified()).compareTo(new Long(((File) lhs).lastModified()));
				}

			});
			return files;
		}

		/**
		 * Sort file by size asc.
		 * 
		 * @param files
		 *            the files
		 * @return the file[]
		 */
		static File[] sortFileBySizeAsc(File[] files) {

			Arrays.sort(files, new Comparator() {

				@Override
				public int compare(Object lhs, Object rhs) {
					return new Long(((File) lhs).length()).compareTo(new Long(((File) rhs).length()));
				}

			});
			return files;
		}

		/**
		 * Sort file by size desc.
		 * 
		 * @param files
		 *            the files
		 * @return the file[]
		 */
		static File[] sortFileBySizeDesc(File[] files) {
			Arrays.sort(files, new Comparator() {

				@Override
				public int compare(Object lhs, Object rhs) {
					return new Long(((File) rhs).length()).compareTo(new Long(((File) lhs).length()));
				}

			});
			return files;
		}

		/**
		 * Sort file by name asc.
		 * 
		 * @param files
		 *            the files
		 * @return the file[]
		 */
		static File[] sortFileByNameAsc(File[] files) {
			Arrays.sort(files, new Comparator() {
				@Override
				public int compare(Object object1, Object object2) {
					File ob1 = (File) object1;
					File ob2 = (File) object2;
					// Case-insensitive order by name only; the path is not compared. The ternary
					// collapses the result to -1, 0 or 1.
					return ob1.getName().compareToIgnoreCase(ob2.getName()) < 0 ? -1 : ob1.getName().compareToIgnoreCase(ob2.getName()) > 0 ? 1 : 0;
				}
			});
			return files;
		}

		/**
		 * Sort file by name desc.
		 * 
		 * @param files
		 *            the files
		 * @return the file[]
		 */
		static File[] sortFileByNameDesc(File[] files) {
			Arrays.sort(files, new Comparator() {
				@Override
				public int compare(Object object1, Object object2) {
					File ob1 = (File) object1;
					File ob2 = (File) object2;
					return ob1.getName().compareToIgnoreCase(ob2.getName()) < 0 ? 1 : ob1.getName().compareToIgnoreCase(ob2.getName()) > 0 ? -1 : 0;
				}
			});
			return files;
		}

		/**
		 * Sort by type asc.
		 * 
		 * @param file
		 *            the files
		 * @return the file[]
		 */
		static File[] sortByTypeAsc(File[] file) {

			Arrays.sort(file, new Comparator() {
				@Override
				public int compare(Object object1, Object object2) {
					File ob1 = (File) object1;
					File ob2 = (File) object2;
					int ret = 0;

					// getExt checks isDirectory on a File built from the bare name, so it looks
					// relative to the working directory, not the file's parent.
					String ext1 = IO.getExt(ob1.getName());
					String ext2 = IO.getExt(ob2.getName());

					// Each directory shifts ret by one. A directory on only one side decides the
					// order and puts it first; two directories or two files leave ret at 0 and
					// fall through to the extension comparison.
					if (ob1.isDirectory())
						ret--;
					if (ob2.isDirectory())
						ret++;
					if (ret == 0) {
						if (ext1.compareToIgnoreCase(ext2) > 0)
							ret++;
						else if (ext1.compareToIgnoreCase(ext2) < 0)
							ret--;
						else
							ret += 0;
					}
					return ret;

				}
			});
			return file;
		}

		/**
		 * Sort by type desc.
		 * 
		 * @param file
		 *            the files
		 * @return the file[]
		 */
		static File[] sortByTypeDesc(File[] file) {

			Arrays.sort(file, new Comparator() {
				@Override
				public int compare(Object object1, Object object2) {
					File ob1 = (File) object1;
					File ob2 = (File) object2;
					int ret = 0;

					String ext1 = IO.getExt(ob1.getName());
					String ext2 = IO.getExt(ob2.getName());

					// This is the mirror of sortByTypeAsc, so here directories sort after files
					// and extensions sort in descending order.
					if (ob1.isDirectory())
						ret++;
					if (ob2.isDirectory())
						ret--;
					if (ret == 0) {
						if (ext1.compareToIgnoreCase(ext2) > 0)
							ret--;
						else if (ext1.compareToIgnoreCase(ext2) < 0)
							ret++;
						else
							ret += 0;
					}
					return ret;

				}
			});
			return file;
		}

		/**
		 * Sort by type folder first.
		 * 
		 * @param file
		 *            the files
		 * @return the file[]
		 */
		static File[] sortByTypeFolderFirst(File[] file) {

			Arrays.sort(file, new Comparator() {
				@Override
				public int compare(Object object1, Object object2) {
					File ob1 = (File) object1;
					File ob2 = (File) object2;
					int ret = 0;
					if (ob1.isDirectory())
						ret--;
					if (ob2.isDirectory())
						ret++;
					if (ret == 0) {
						if (ob1.getName().compareToIgnoreCase(ob2.getName()) > 0)
							ret++;
						else if (ob1.getName().compareToIgnoreCase(ob2.getName()) < 0)
							ret--;
						else
							ret += 0;
					}
					return ret;
				}
			});
			return file;
		}

		/**
		 * Sort by type file first.
		 * 
		 * @param file
		 *            the files
		 * @return the file[]
		 */
		static File[] sortByTypeFileFirst(File[] file) {
			Arrays.sort(file, new Comparator() {

				@Override
				public int compare(Object object1, Object object2) {
					// The arguments are swapped on purpose. This reuses the folder-first logic to
					// produce the fully reversed order, which puts files before folders with names
					// descending.
					File ob1 = (File) object2;
					File ob2 = (File) object1;
					int ret = 0;
					if (ob1.isDirectory())
						ret--;
					if (ob2.isDirectory())
						ret++;
					if (ret == 0) {
						if (ob1.getName().compareToIgnoreCase(ob2.getName()) > 0)
							ret++;
						else if (ob1.getName().compareToIgnoreCase(ob2.getName()) < 0)
							ret--;
						else
							ret += 0;
					}
					return ret;
				}
			});
			return file;
		}

		/**
		 * Sorts any file[]
		 * 
		 * @param f
		 *            the f
		 * @param sortOrder
		 *            the sort order
		 * @return the sorted file
		 */

		public static File[] sort(File[] f, int sortOrder) {
			// Every sort works in place on the given array and returns that same array. Any
			// unknown order falls back to name ascending.
			switch (sortOrder) {
			case SORT_NAME_ASC:
				f = sortFileByNameAsc(f);
				break;
			case SORT_NAME_DESC:
				f = sortFileByNameDesc(f);
				break;
			case SORT_DATE_ASC:
				f = sortFileByDateAsc(f);
				break;
			case SORT_DATE_DESC:
				f = sortFileByDateDesc(f);
				break;
			case SORT_SIZE_ASC:
				f = sortFileBySizeAsc(f);
				break;
			case SORT_SIZE_DESC:
				f = sortFileBySizeDesc(f);
				break;
			case SORT_TYPE_ASC:
				f = sortByTypeAsc(f);
				break;
			case SORT_TYPE_DESC:
				f = sortByTypeDesc(f);
				break;
			default:
				f = sortFileByNameAsc(f);
				break;
			}
			return f;

		}

	}

	/**
	 * The Class Calculate.
	 */
	public static class Calculate {

		/**
		 * Gets array of filenames from array of files.
		 * 
		 * @param files
		 *            the files
		 * @return the name list from files
		 */
		public static String[] getNameListFromFiles(File[] files) {
			int size = files.length;
			String list[] = new String[size];
			for (int i = 0; i < size; i++) {
				list[i] = files[i].getName();
			}
			return list;
		}

		/**
		 * Percentage.
		 * 
		 * @param value
		 *            the value
		 * @param total
		 *            the total
		 * @return the int
		 */
		public static int percent(int value, int total) {
			// A total of zero or less returns 0 instead of dividing by it. The float division
			// keeps fractions, so percent(1, 3) rounds 33.3 to 33.
			if (total > 0)
				return Math.round((((float) value / total) * 100));
			else
				return 0;
		}

		/**
		 * Calculates remaining time
		 * 
		 * @param TOTAL_DOWNLOAD_SIZE
		 *            the total download size
		 * @param progress_done
		 *            the progress_done
		 * @param speed
		 *            the speed
		 * @return remaining tme in String
		 */
		public static String timeRemaining(int TOTAL_DOWNLOAD_SIZE, int progress_done, int speed) {
			int sizeRemaining = TOTAL_DOWNLOAD_SIZE - progress_done;
			// Multiplying by 1000 turns the result into milliseconds, which is what durationToStr
			// expects, despite the variable name. With 5000 bytes left at 1000 bytes per second
			// this gives 5000 ms, shown as "5 sec". A speed of 0 divides to infinity, and the cast
			// clamps it to Integer.MAX_VALUE.
			int downSeconds = (int) ((sizeRemaining * 1000.0F) / speed);
			return durationToStr(downSeconds);
		}

		/**
		 * @see timeRemaining(int TOTAL_DOWNLOAD_SIZE, int progress_done, int speed);
		 * 
		 */

		public static String timeRemaining(int TOTAL_DOWNLOAD_SIZE, int progress_done, Long DOWNLOAD_STARTED) {
			int speed = calculateSpeed(progress_done, DOWNLOAD_STARTED);
			return timeRemaining(TOTAL_DOWNLOAD_SIZE, progress_done, speed);
		}

		/**
		 * Calculates download/upload speed
		 * 
		 * @param progress_done
		 *            the progress_done
		 * @param DOWNLOAD_STARTED
		 *            the time the download started, in milliseconds
		 * @return download/upload speed
		 */
		public static int calculateSpeed(int progress_done, Long DOWNLOAD_STARTED) {
			Long timelost = System.currentTimeMillis() - DOWNLOAD_STARTED;
			float seconds = timelost / 1000F;
			return (int) (progress_done / seconds);
		}

		/**
		 * Converts time in ms to String.
		 * 
		 * @param milliseconds
		 *            the milliseconds
		 * @return time in @hrs hour @min min or @min min @sec sec or @sec sec format
		 */

		public static String durationToStr(int milliseconds) {
			// Every branch below reassigns duration, so this initial value is never returned.
			// Values up to and including one hour show as minutes and seconds, for example 3600000
			// gives "60 min 0 sec". Values up to and including one minute show only whole seconds,
			// so 999 gives "0 sec".
			String duration = milliseconds + " ms";
			if (milliseconds > 3600 * 1000)
				duration = (milliseconds / (3600 * 1000)) + " hour " + ((milliseconds % (3600 * 1000)) / (60 * 1000)) + " min";
			else if (milliseconds > 60 * 1000)
				duration = (milliseconds / (60 * 1000)) + " min " + ((milliseconds % (60 * 1000)) / (1000)) + " sec";
			else
				duration = (milliseconds / (1000)) + " sec";
			return duration;
		}

		/**
		 * Converts date in milliseconds to String. Uses Locale dependant format
		 * 
		 * @param date
		 *            the date
		 * @return the string
		 */

		public static String dateToStr(long date) {
			return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
		}

		/**
		 * Converts file size in bytes to file size String
		 * 
		 * @param bytes
		 *            the bytes
		 * @return the string
		 */

		public static String sizeToStr(long bytes) {
			int unit = 1024;
			String prefix = "KMGTPE";
			String ret = "";
			if (bytes < unit) {
				ret = bytes + " B";
			} else {
				// exp is the floor of log base 1024 of bytes, so 1536 gives exp 1, prefix 'K' and
				// "1.5 KB". Only values below 1024 skip this branch, so exp is always at least 1
				// here, and a long tops out at exp 6, the 'E' in the prefix string.
				int exp = (int) (Math.log(bytes) / Math.log(unit));
				String pre = String.valueOf(prefix.charAt(exp - 1));
				ret = String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);

			}
			return ret;
		}

		/**
		 * Converts size of file in bytes to file size String
		 * 
		 * @param bytes
		 *            the bytes
		 * @param si
		 *            use SI units (powers of 1000) instead of binary units like KiB MiB GiB
		 * @return the string
		 */

		public static String sizeToStr(long bytes, boolean si) {
			int unit = si ? 1000 : 1024;
			String ret = "";
			if (bytes < unit) {
				ret = bytes + " B";
			} else {
				// The same floor-of-log step with a chosen base. With si, 1500 gives exp 1 and
				// "1.5 kB". Without it, 1536 gives "1.5 KiB", because the "i" is appended to the
				// binary prefix.
				int exp = (int) (Math.log(bytes) / Math.log(unit));
				String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
				ret = String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);

			}
			return ret;
		}

		/**
		 * Recursively calculates the size of sub-directories and files in a directory. One of its main uses would be to calculate the size of large directories.
		 * 
		 * @param directory
		 *            the directory
		 * @return the long
		 */
		public static long sizeOfDirectory(File directory) {
			// A missing path or a plain file throws instead of returning a size. The recursive
			// calls only pass directories that were just listed.
			if (!directory.exists()) {
				String message = directory + " does not exist";
				throw new IllegalArgumentException(message);
			}

			if (!directory.isDirectory()) {
				String message = directory + " is not a directory";
				throw new IllegalArgumentException(message);
			}

			long size = 0;

			File[] files = directory.listFiles();
			// listFiles returns null when the directory cannot be read, and that subtree then
			// counts as 0 bytes instead of failing.
			if (files == null) { // IO error
				return 0L;
			}
			for (int i = 0; i < files.length; i++) {
				File file = files[i];

				if (file.isDirectory()) {
					size += sizeOfDirectory(file);
				} else {
					size += file.length();
				}
			}
			return size;
		}

	}

	/**
	 * The Class Filters.
	 */
	public static class Filters {

		/**
		 * File filter to accept non-hidden files
		 * 
		 * @return the file filter
		 */
		public static FileFilter nonHiddenFilter() {
			return new FileFilter() {

				public boolean accept(File pathname) {
					// Any name starting with a dot counts as hidden; no other hidden attribute is
					// checked.
					if (!pathname.getName().startsWith(".")) {
						return true;
					} else {
						return false;
					}
				}
			};
		}

		/**
		 * File filter to accept only image files and folders
		 * 
		 * @return the file filter
		 */
		public static FileFilter imagesOnlyFilter() {
			return new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					// Folders are accepted so that a browser using this filter can still navigate
					// into them.
					return Mime.isImage(pathname.getAbsolutePath()) || pathname.isDirectory();
				}

			};
		}

		/**
		 * Filename filter to accept only image files
		 * 
		 * @return the file name filter
		 */

		public static FilenameFilter imagesOnlyFilenameFilter() {
			return new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return Mime.isImage(filename);
				}

			};
		}

		/**
		 * File filter to accept only non-hidden folders
		 * 
		 * @return the file filter
		 */

		public static FileFilter nonHiddenFoldersFilter() {
			return new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory() && !pathname.getName().startsWith(".");
				}

			};
		}

		/**
		 * File filter to accept only non-hidden files
		 * 
		 * @return the file filter
		 */

		public static FileFilter nonHiddenFileFilter() {
			return new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isFile() && !pathname.getName().startsWith(".");
				}

			};
		}

		/**
		 * Filename filter to accept only non-hidden files and folders
		 * 
		 * @return the file name filter
		 */

		public static FilenameFilter nonHiddenFileNameFilter() {
			return new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return !(filename.startsWith("."));
				}

			};
		}

		public static FileFilter onlyFolders() {
			return new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}

			};
		}

		/**
		 * Gets the extension filter for files, returns true if file end with given extension.
		 * 
		 * @param extension
		 *            the extension
		 * @return the extension filter
		 */
		public static FileFilter extensionFilter(final String extension) {
			return new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					// This is a plain suffix match on the whole path and is case-sensitive. An
					// extension passed without a dot also matches names that merely end in those
					// letters.
					return pathname.getAbsolutePath().endsWith(extension);

				}

			};
		}

		public static FilenameFilter extensionNameFilter(final String extension) {
			return new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return filename.endsWith(extension);
				}
			};
		}

	}

	/**
	 * The Class IO.
	 */
	public static class IO {

		/**
		 * This matches any character that is not a word character, whitespace or a hyphen. Each
		 * match is replaced by a space and the result is trimmed, so "a/b.txt" becomes "a b txt".
		 */
		private static final String pat = "[^\\w\\s-]";

		public static String getSafeFilename(String filename) {
			if (filename == null || filename.equals(""))
				return "";
			return filename.replaceAll(pat, " ").trim();
		}

		/**
		 * Creates the zip.
		 * 
		 * @param filePaths
		 *            the file paths
		 * @param outFile
		 *            the out file
		 * @return true, if every file was written to the zip
		 */
		public static boolean createZip(ArrayList<File> filePaths, File outFile) {
			byte[] buf = new byte[1024];
			ZipOutputStream out = null;
			FileInputStream in = null;
			try {
				out = new ZipOutputStream(new FileOutputStream(outFile));
				for (File file : filePaths) {
					in = new FileInputStream(file);
					// Entries are named by file name only, so two inputs with the same name in
					// different folders produce duplicate entries. An IOException closes the
					// streams below and returns false, as the zip is then incomplete.
					out.putNextEntry(new ZipEntry(file.getName()));
					int len;
					while ((len = in.read(buf)) > 0)
						out.write(buf, 0, len);
					out.closeEntry();
					in.close();
				}
				out.close();
				return true;
			} catch (IOException e) {
				try {
					if (in != null)
						in.close();
					if (out != null)
						out.close();
				} catch (IOException ex) {
				}
				return false;
			}
		}

		/**
		 * Check for SD card.
		 * 
		 * @return true, if external storage is writable
		 */
		public static boolean checkSd() {
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}

		/**
		 * Gets the title.
		 * 
		 * @param path
		 *            the path
		 * @return File name without its extension(if any)
		 */
		public static String getTitle(String path) {
			String name = new File(path).getName();
			// The check is > 0 rather than >= 0 so that a dot-file such as ".nomedia" keeps its
			// full name as the title.
			if (name.lastIndexOf(".") > 0)
				name = name.substring(0, name.lastIndexOf("."));
			return name;
		}

		/**
		 * Gets the ext.
		 * 
		 * @param path
		 *            the path
		 * @return file extension(without the dot).
		 */
		public static String getExt(String path) {
			File file = new File(path);
			String ext = "";
			// A directory never has an extension here. A trailing dot or no dot at all yields an
			// empty string.
			if (!file.isDirectory()) {
				int lastIndex = path.lastIndexOf(".");
				if (lastIndex == -1)
					ext = "";
				else if (path.length() > lastIndex + 1)
					ext = path.substring(path.lastIndexOf(".") + 1, path.length());

			}
			return ext;
		}

		public static String getExtFromUrl(String path) {
			String ext = "";
			int lastIndex = path.lastIndexOf(".");
			if (lastIndex == -1)
				ext = "";
			else if (path.length() > lastIndex + 1)
				ext = path.substring(path.lastIndexOf(".") + 1, path.length());
			return ext;
		}

		/**
		 * Split filename to title and ext.
		 * 
		 * @param filename
		 *            the filename
		 * @return the string[]
		 */
		public static String[] splitName(String filename) {
			String[] ret = new String[2];
			int dot = filename.lastIndexOf(".");
			// Unlike getExt, the returned extension keeps its leading dot, so "a.txt" splits into
			// "a" and ".txt". A leading dot is treated like no dot at all.
			if (dot > 0) {
				ret[0] = filename.substring(0, dot);
				ret[1] = filename.substring(dot);
			} else {
				ret[0] = filename;
				ret[1] = "";
			}
			return ret;
		}

		/**
		 * Copy a file from filesystem
		 * 
		 * @param from
		 *            the from
		 * @param to
		 *            the to
		 * @param overwrite
		 *            the overwrite
		 * @return true, if successful
		 */
		public static boolean copyFile(File from, File to, boolean overwrite) {
			FileInputStream fin = null;
			FileOutputStream fout = null;
			try {
				// When the target exists and overwrite is false, this returns true without
				// copying.
				if (to.exists()) {
					if (overwrite) {
						to.delete();
					} else {
						return true;
					}
				}
				to.createNewFile();
				fin = new FileInputStream(from);
				fout = new FileOutputStream(to);
				byte[] buf = new byte[1024 * 4];
				int len;
				while ((len = fin.read(buf)) > 0)
					fout.write(buf, 0, len);
				fin.close();
				fout.close();
				return true;
			}

			catch (Exception e) {
				e.printStackTrace();
				try {
					if (fin != null)
						fin.close();
					if (fout != null)
						fout.close();
					return false;
				} catch (Exception ex) {
					e.printStackTrace();
					return false;
				}
			}
		}

		/**
		 * Returns the name for a new file or folder, if the file already exists.
		 * 
		 * @param to
		 *            the to
		 * @return the file
		 */
		public static File newFileName(File to) {
			if (to != null && to.exists()) {
				String name = to.getName();
				String title = getTitle(name);
				String ext = getExt(name);
				int i = 0;
				// This finds the first free name in the pattern title_0.ext, title_1.ext and so
				// on. A name with no extension still gets a trailing dot, as in "title_0.".
				while (new File(to.getParentFile(), title + "_" + i + "." + ext).exists()) {
					i++;
				}
				to = new File(to.getParentFile(), title + "_" + i + "." + ext);
			}
			return to;
		}

		/**
		 * Move file.
		 * 
		 * @param from
		 *            the from
		 * @param to
		 *            the to
		 * @param overwrite
		 *            Overwrite existing file ?
		 * @return true, if successful
		 */
		public static boolean renameFile(File from, File to, boolean overwrite) {
			if (!overwrite) {
				to = newFileName(to);
			}
			return renameFile(from, to);
		}

		/**
		 * Move file.
		 * 
		 * @param from
		 *            the from
		 * @param to
		 *            the to
		 * @return true, if successful
		 */
		public static boolean renameFile(File from, File to) {
			// The non-short-circuit | still evaluates both checks; the result is the same as with
			// ||.
			if (!from.exists() | !from.canRead())
				return false;
			// renameTo can fail, for example across mount points. The fallback copies the file over
			// any existing target, checks that the copy is non-empty, and only then deletes the
			// source. Because of that check, an empty source file fails to move this way.
			if (from.renameTo(to)) {
				return true;
			} else {
				try {
					if (!copyFile(from, to, true))
						return false;
					if (!to.exists() || to.length() <= 0) {
						return false;
					}
					if (from.delete()) {
						return true;
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		}

		/**
		 * Recursively deletes a folder.
		 * 
		 * @param dir
		 *            the dir
		 */
		public static void deleteDirectory(File dir) {
			try {
				if (dir.isDirectory()) {
					// listFiles can return null on an I/O error. That would throw inside the loop,
					// and the catch below ends the whole deletion quietly.
					File[] files = dir.listFiles();
					for (File f : files)
						if (f.isDirectory()) {
							deleteDirectory(f);
						} else {
							f.delete();
						}
					// The folder itself can only be removed once it is empty, so it is deleted
					// after its contents.
					dir.delete();
				}
			} catch (Exception e) {
			}

		}

		/**
		 * Delete file.
		 * 
		 * @param del
		 *            the del
		 * @return true, if successful
		 */
		public static boolean deleteFile(File del) {
			return del.delete();
		}

		/**
		 * Copy directory.
		 * 
		 * @param fromDir
		 *            the from dir
		 * @param toDir
		 *            the to dir
		 */
		public static void copyDirectory(File fromDir, File toDir) {
			toDir.mkdirs();
			File[] list = fromDir.listFiles();
			for (File f : list) {
				if (f.isDirectory()) {
					copyDirectory(f, new File(toDir, f.getName()));
				} else {
					copyFile(f, new File(toDir, f.getName()), true);
				}
			}
		}

		/**
		 * Move directory.
		 * 
		 * @param fromDir
		 *            the from dir
		 * @param toDir
		 *            the to dir
		 */
		public static void moveDirectory(File fromDir, File toDir) {
			toDir.mkdirs();
			File[] list = fromDir.listFiles();
			for (File f : list) {
				if (f.isDirectory()) {
					moveDirectory(f, new File(toDir, f.getName()));
				} else {
					renameFile(f, new File(toDir, f.getName()));
				}
			}
			// This only succeeds if every child was moved, leaving the folder empty; otherwise the
			// folder stays in place.
			fromDir.delete();
		}

	}

	/**
	 * The Class Mime.
	 */
	public static class Mime {

		/**
		 * Checks if is audio.
		 * 
		 * @param path
		 *            the path
		 * @return true, if is audio
		 */
		public static boolean isAudio(String path) {
			String mimeType = getMimeType(path);
			return mimeType.contains("audio");
		}

		/**
		 * Checks if is video.
		 * 
		 * @param path
		 *            the path
		 * @return true, if is video
		 */
		public static boolean isVideo(String path) {
			String mimeType = getMimeType(path);
			return mimeType.contains("video");
		}

		/**
		 * Checks if is image.
		 * 
		 * @param path
		 *            the path
		 * @return true, if is image
		 */
		public static boolean isImage(String path) {
			String mimeType = getMimeType(path);
			return mimeType.contains("image");
		}

		/**
		 * Gets the mime type.
		 * 
		 * @param fPath
		 *            the file path
		 * @return the mime type
		 */
		public static String getMimeType(String fPath) {
			String ext = "";
			// With no dot, lastIndexOf is -1, so the whole path becomes the extension. An unknown
			// extension falls through to "application/" followed by that extension.
			if (fPath.length() > fPath.lastIndexOf(".") + 1)
				ext = fPath.substring(fPath.lastIndexOf(".") + 1, fPath.length());

			if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("bmp")) {
				return "image/*";
			} else if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("wav") || ext.equalsIgnoreCase("midi") || ext.equalsIgnoreCase("m4a") || ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("amr")) {
				return "audio/" + ext;
			} else if (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("3gpp") || ext.equalsIgnoreCase("mpeg") || ext.equalsIgnoreCase("avi") || ext.equalsIgnoreCase("mkv") || ext.equalsIgnoreCase("wmv")) {
				return "video/" + ext;
			}
			return "application/" + ext;
		}

	}
}
