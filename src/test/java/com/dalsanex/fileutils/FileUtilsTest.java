/*
 * Checks FileUtils through its nested groups: Sort orders, Calculate text for sizes, durations,
 * speed and time left, Filters, IO name handling, copying, renaming, moving, deleting and zipping,
 * and Mime lookups by extension. Each test builds real files under a TemporaryFolder root. The
 * file helper fixes content length and modification time, so size and date orders are known in
 * advance, and tree makes a two-level folder to walk. Results are compared as comma-joined names.
 */
package com.dalsanex.fileutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File file(File dir, String name, String content, long modified) throws IOException {
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(content.getBytes());
		out.close();
		f.setLastModified(modified);
		return f;
	}

	/** A folder holding x ("1") and sub/y ("2"). */
	File tree(String name) throws IOException {
		File dir = tmp.newFolder(name);
		file(dir, "x", "1", 0);
		new File(dir, "sub").mkdir();
		file(new File(dir, "sub"), "y", "2", 0);
		return dir;
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()));
	}

	static String names(File[] files) {
		return String.join(",", FileUtils.Calculate.getNameListFromFiles(files));
	}

	/**
	 * listFiles returns names in no set order, so filter results are sorted before comparing.
	 */
	static String sortedNames(File[] files) {
		String[] n = FileUtils.Calculate.getNameListFromFiles(files);
		Arrays.sort(n);
		return String.join(",", n);
	}

	@Test
	public void sortsByEachOrder() throws IOException {
		File dir = tmp.getRoot();
		// Sizes are 3, 1 and 2 bytes and times 2000000, 3000000 and 1000000 ms, so size ascending
		// gives B.jpg, c.mp3, a.txt and date ascending gives c.mp3, a.txt, B.jpg.
		File a = file(dir, "a.txt", "abc", 2000000);
		File b = file(dir, "B.jpg", "a", 3000000);
		File c = file(dir, "c.mp3", "ab", 1000000);
		File[] files = { c, a, b };
		// Name order ignores case: a plain character compare would put B.jpg before a.txt, since
		// 'B' sorts ahead of 'a'.
		assertEquals("a.txt,B.jpg,c.mp3", names(FileUtils.Sort.sort(files, FileUtils.Sort.SORT_NAME_ASC)));
		assertEquals("c.mp3,B.jpg,a.txt", names(FileUtils.Sort.sort(files, FileUtils.Sort.SORT_NAME_DESC)));
		assertEquals("c.mp3,a.txt,B.jpg", names(FileUtils.Sort.sort(files, FileUtils.Sort.SORT_DATE_ASC)));
		assertEquals("B.jpg,a.txt,c.mp3", names(FileUtils.Sort.sort(files, FileUtils.Sort.SORT_DATE_DESC)));
		assertEquals("B.jpg,c.mp3,a.txt", names(FileUtils.Sort.sort(files, FileUtils.Sort.SORT_SIZE_ASC)));
		assertEquals("a.txt,c.mp3,B.jpg", names(FileUtils.Sort.sort(files, FileUtils.Sort.SORT_SIZE_DESC)));
		// An unknown order code, here 99, is expected to give name ascending order.
		assertEquals("a.txt,B.jpg,c.mp3", names(FileUtils.Sort.sort(files, 99)));

		File[] withFolder = { a, tmp.newFolder("folder"), c, b };
		// Type order puts folders first, then files by extension: jpg, mp3, txt; descending
		// reverses the whole list.
		assertEquals("folder,B.jpg,c.mp3,a.txt", names(FileUtils.Sort.sort(withFolder, FileUtils.Sort.SORT_TYPE_ASC)));
		assertEquals("a.txt,c.mp3,B.jpg,folder", names(FileUtils.Sort.sort(withFolder, FileUtils.Sort.SORT_TYPE_DESC)));
	}

	@Test
	public void sizesAndDurationsAsText() throws IOException {
		// 1023 stays in bytes, and 1536 / 1024 is 1.5 KB; the expected strings use String.format
		// so the decimal separator follows the default locale.
		assertEquals("1023 B", FileUtils.Calculate.sizeToStr(1023));
		assertEquals(String.format("%.1f KB", 1.5), FileUtils.Calculate.sizeToStr(1536));
		assertEquals(String.format("%.1f MB", 2.0), FileUtils.Calculate.sizeToStr(2 * 1024 * 1024));
		// The boolean picks the base: true divides by 1000 with kB, so 1500 gives 1.5 kB and 999
		// stays 999 B; false divides by 1024 with KiB.
		assertEquals(String.format("%.1f kB", 1.5), FileUtils.Calculate.sizeToStr(1500, true));
		assertEquals(String.format("%.1f KiB", 1.5), FileUtils.Calculate.sizeToStr(1536, false));
		assertEquals("999 B", FileUtils.Calculate.sizeToStr(999, true));

		assertEquals("5 sec", FileUtils.Calculate.durationToStr(5000));
		// 61000 ms is 1 min 1 sec; 3660000 ms is 61 minutes, shown as 1 hour 1 min with the
		// seconds left out.
		assertEquals("1 min 1 sec", FileUtils.Calculate.durationToStr(61000));
		assertEquals("1 hour 1 min", FileUtils.Calculate.durationToStr(3660000));

		File dir = tree("d");
		// tree holds two files of one byte each, so the folder's size is 2; a plain file as
		// argument must throw IllegalArgumentException.
		assertEquals(2, FileUtils.Calculate.sizeOfDirectory(dir));
		try {
			FileUtils.Calculate.sizeOfDirectory(new File(dir, "x"));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void percentSpeedAndTimeLeft() {
		// 1 of 3 is 33.3 percent, given as 33; a total of 0 gives 0 rather than a division error.
		assertEquals(33, FileUtils.Calculate.percent(1, 3));
		assertEquals(0, FileUtils.Calculate.percent(5, 0));
		// 3000 bytes in 1.5 s is 2000 B/s, not the 3000 that whole seconds would give.
		int speed = FileUtils.Calculate.calculateSpeed(3000, System.currentTimeMillis() - 1500);
		assertTrue(String.valueOf(speed), speed > 1800 && speed <= 2000);
		// 10000 - 5000 leaves 5000, and 5000 / 1000 gives 5 sec. The second call uses real elapsed
		// time: 6000 left at about 2000 B/s is 3 sec, and timing drift lets 2 sec pass as well.
		assertEquals("5 sec", FileUtils.Calculate.timeRemaining(10000, 5000, 1000));
		String left = FileUtils.Calculate.timeRemaining(9000, 3000, System.currentTimeMillis() - 1500);
		assertTrue(left, left.equals("3 sec") || left.equals("2 sec"));
	}

	@Test
	public void filtersPickTheirFiles() throws IOException {
		File dir = tmp.getRoot();
		file(dir, "a.jpg", "x", 0);
		file(dir, "b.txt", "x", 0);
		file(dir, ".hidden", "x", 0);
		tmp.newFolder("sub");
		tmp.newFolder(".hdir");
		assertEquals("a.jpg,b.txt,sub", sortedNames(dir.listFiles(FileUtils.Filters.nonHiddenFilter())));
		assertEquals("a.jpg,b.txt,sub", sortedNames(dir.listFiles(FileUtils.Filters.nonHiddenFileNameFilter())));
		// The image filter keeps folders, hidden .hdir included, besides image files; the filename
		// variant keeps image files only.
		assertEquals(".hdir,a.jpg,sub", sortedNames(dir.listFiles(FileUtils.Filters.imagesOnlyFilter())));
		assertEquals("a.jpg", sortedNames(dir.listFiles(FileUtils.Filters.imagesOnlyFilenameFilter())));
		assertEquals("sub", sortedNames(dir.listFiles(FileUtils.Filters.nonHiddenFoldersFilter())));
		assertEquals("a.jpg,b.txt", sortedNames(dir.listFiles(FileUtils.Filters.nonHiddenFileFilter())));
		assertEquals(".hdir,sub", sortedNames(dir.listFiles(FileUtils.Filters.onlyFolders())));
		assertEquals("b.txt", sortedNames(dir.listFiles(FileUtils.Filters.extensionFilter(".txt"))));
		assertEquals("a.jpg", sortedNames(dir.listFiles(FileUtils.Filters.extensionNameFilter(".jpg"))));
	}

	@Test
	public void namesSplitIntoTitleAndExtension() {
		assertEquals("song", FileUtils.IO.getTitle("/music/song.mp3"));
		// A leading dot is not an extension, so .nomedia is its own title.
		assertEquals(".nomedia", FileUtils.IO.getTitle(".nomedia"));
		assertEquals("mp3", FileUtils.IO.getExt("song.mp3"));
		assertEquals("", FileUtils.IO.getExt("README"));
		assertEquals("png", FileUtils.IO.getExtFromUrl("http://host/a.png"));
		assertEquals("a|.txt", String.join("|", FileUtils.IO.splitName("a.txt")));
		assertEquals("a b txt", FileUtils.IO.getSafeFilename("a/b.txt"));
	}

	@Test
	public void copiesFilesAndDirectories() throws IOException {
		File from = file(tmp.getRoot(), "a.txt", "new", 0);
		File to = file(tmp.getRoot(), "b.txt", "old", 0);
		// With overwrite false an existing target keeps its content, yet the call still returns
		// true; a missing source returns false.
		assertTrue(FileUtils.IO.copyFile(from, to, false));
		assertEquals("old", read(to));
		assertTrue(FileUtils.IO.copyFile(from, to, true));
		assertEquals("new", read(to));
		assertFalse(FileUtils.IO.copyFile(new File(tmp.getRoot(), "missing"), new File(tmp.getRoot(), "c"), true));

		File src = tree("src");
		File copy = new File(tmp.getRoot(), "copy");
		FileUtils.IO.copyDirectory(src, copy);
		assertEquals("1", read(new File(copy, "x")));
		assertEquals("2", read(new File(copy, "sub/y")));
		assertEquals("1", read(new File(src, "x")));
		assertEquals("2", read(new File(src, "sub/y")));
	}

	@Test
	public void renamesAndMoves() throws IOException {
		File a = file(tmp.getRoot(), "a.txt", "a", 0);
		File b = new File(tmp.getRoot(), "b.txt");
		assertTrue(FileUtils.IO.renameFile(a, b));
		assertFalse(a.exists());
		assertEquals("a", read(b));
		// a no longer exists after the first rename, so a second rename fails.
		assertFalse(FileUtils.IO.renameFile(a, b));

		File c = file(tmp.getRoot(), "c.txt", "c", 0);
		assertTrue(FileUtils.IO.renameFile(c, b, false));
		assertEquals("a", read(b));
		// Without overwrite the existing target is left as is, and the file gets a free name, here
		// b_0.txt.
		assertEquals("c", read(new File(tmp.getRoot(), "b_0.txt")));

		// Where renameTo fails, as across mount points, the copy replaces the target.
		File d = new File(file(tmp.getRoot(), "d.txt", "d", 0).getPath()) {
			public boolean renameTo(File dest) {
				return false;
			}
		};
		assertTrue(FileUtils.IO.renameFile(d, b));
		// The fallback also removes the source, as a move does.
		assertFalse(d.exists());
		assertEquals("d", read(b));

		File src = tree("src");
		File moved = new File(tmp.getRoot(), "moved");
		FileUtils.IO.moveDirectory(src, moved);
		assertFalse(src.exists());
		assertEquals("1", read(new File(moved, "x")));
		assertEquals("2", read(new File(moved, "sub/y")));
	}

	@Test
	public void deletesFilesAndDirectories() throws IOException {
		File f = file(tmp.getRoot(), "a", "a", 0);
		assertTrue(FileUtils.IO.deleteFile(f));
		assertFalse(f.exists());

		File dir = tree("d");
		FileUtils.IO.deleteDirectory(dir);
		assertFalse(dir.exists());
	}

	@Test
	public void zipsFiles() throws IOException {
		ArrayList<File> files = new ArrayList<File>();
		files.add(file(tmp.getRoot(), "a.txt", "hello", 0));
		files.add(file(tmp.getRoot(), "b.txt", "world", 0));
		File out = new File(tmp.getRoot(), "out.zip");
		// Each file becomes an entry named after the file, so b.txt is read back by that name.
		assertTrue(FileUtils.IO.createZip(files, out));
		ZipFile zip = new ZipFile(out);
		assertEquals(2, zip.size());
		assertEquals("world", new String(zip.getInputStream(zip.getEntry("b.txt")).readAllBytes()));
		zip.close();

		files.add(new File(tmp.getRoot(), "missing"));
		// One missing file in the list makes the whole call return false.
		assertFalse(FileUtils.IO.createZip(files, out));
	}

	@Test
	public void mimeTypesByExtension() {
		assertEquals("image/*", FileUtils.Mime.getMimeType("a.JPG"));
		assertEquals("audio/mp3", FileUtils.Mime.getMimeType("b.mp3"));
		assertEquals("video/mkv", FileUtils.Mime.getMimeType("c.mkv"));
		assertEquals("application/pdf", FileUtils.Mime.getMimeType("d.pdf"));
		assertTrue(FileUtils.Mime.isImage("a.png"));
		assertTrue(FileUtils.Mime.isAudio("a.wav"));
		assertTrue(FileUtils.Mime.isVideo("a.3gp"));
		assertFalse(FileUtils.Mime.isImage("a.mp4"));
	}
}
