/*
 * Robolectric tests for the file manager as ToolsActivity hosts it, on a tree under external
 * storage: a.txt (3 bytes), Music/song.mp3 (30), Music/Old/old_song.ogg (20) and the folder Empty.
 * start() builds the activity and keeps its fragment and grid; helpers read the shown names, open
 * a grid entry by its text, tick entries so the grid starts its multi-choice action mode, run that
 * mode's menu items by id and drive the folder chooser dialog that copy and move open. Each test
 * checks the screen text and the files on disk together, and tearDown resets the static tab kept
 * by the tools list.
 */
package com.tools.assistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.brarilor.StartApp;
import com.brarilor.ToolsActivity;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The file manager as ToolsActivity hosts it (tools index 5), on files under the device's storage. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
	File root;
	ToolsActivity activity;
	FileManagerFragment fragment;
	GridView grid;

	@Before
	public void setUp() throws Exception {
		StartApp.device();
		root = Environment.getExternalStorageDirectory();
		write("a.txt", 3);
		write("Music/song.mp3", 30);
		write("Music/Old/old_song.ogg", 20);
		new File(root, "Empty").mkdir();
		// Runs after the files are written so the first listing includes them.
		start();
	}

	/** The tools list remembers its tab for the process; the next test starts a fresh one. */
	@After
	public void tearDown() {
		ToolsListFragment.selectedTab = -1;
	}

	void start() throws Exception {
		activity = Robolectric.buildActivity(ToolsActivity.class, new Intent().putExtra("index", 5)).setup().get();
		fragment = (FileManagerFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// The grid is looked up in the activity, so tests opening the file manager elsewhere set
		// grid themselves.
		grid = (GridView) activity.findViewById(R.id.gridView1);
		StartApp.settle();
	}

	void write(String name, int size) throws Exception {
		File f = new File(root, name);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
	}

	String shown() {
		StringBuilder sb = new StringBuilder();
		// Reads only the listing area, so the path bar and buttons stay out of the compared text.
		StartApp.shown(fragment.rootView.findViewById(R.id.framelayout), sb);
		return sb.toString();
	}

	String path() {
		return ((TextView) activity.findViewById(R.id.file_textview01)).getText().toString();
	}

	/**
	 * Matches the exact text among laid-out children only and clicks the first match; with no
	 * match it fails, printing what is shown.
	 */
	void open(String name) throws Exception {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((TextView) grid.getChildAt(i)).getText().toString().equals(name)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				StartApp.settle();
				return;
			}
		}
		throw new AssertionError(name + " not shown in " + shown());
	}

	void click(int id) throws Exception {
		activity.findViewById(id).performClick();
		// Only the main looper is idled; callers that need background work finished settle
		// afterwards.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void browseOpenGoUpAndBack() throws Exception {
		assertEquals(root.getPath(), path());
		// Names run alphabetically ignoring case, files and folders mixed: lower-case a.txt comes
		// before Empty.
		assertEquals("a.txt\nEmpty\nMusic\n", shown());
		open("Music");
		assertEquals(root + "/Music", path());
		assertEquals("Old\nsong.mp3\n", shown());
		open("song.mp3");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new File(root, "Music/song.mp3")), view.getData());
		assertEquals("audio/*", view.getType());
		// imageView1 goes up a folder, here from Music back to the root.
		click(R.id.imageView1);
		StartApp.settle();
		assertEquals(root.getPath(), path());
		open("Empty");
		assertEquals("This folder is empty.\n", shown());
		// Back first leaves Empty for the root and keeps the activity; only a second back at the
		// root finishes it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		StartApp.settle();
		assertEquals(root.getPath(), path());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void missingCardShowsItsTipHereAndInTheToolsTab() throws Exception {
		// Points storage at a folder that does not exist, which the fragment reports as a missing
		// card.
		ShadowEnvironment.setExternalStorageDirectory(root.toPath().resolve("unmounted"));
		start();
		assertEquals("No SD card found.\n", shown());
		// Page 2 of the pager is the tools tab, whose file manager entry is found by the string
		// resource used as its view id.
		Activity tabs = StartApp.launch();
		((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(2);
		StartApp.settle();
		View item = tabs.findViewById(R.string.tools_fileManager);
		View toolsGrid = (View) item.getParent();
		// A touch-down on the entry makes the grid's following performClick land on that entry.
		toolsGrid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				item.getLeft() + 1, item.getTop() + 1, 0));
		toolsGrid.performClick();
		assertEquals("No SD card found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// With no card the tool shows the tip dialog and opens nothing; with the card back, the
		// same click starts index 5.
		assertNull(shadowOf(tabs).getNextStartedActivity());
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		toolsGrid.performClick();
		assertEquals(5, shadowOf(tabs).getNextStartedActivity().getIntExtra("index", 0));
	}

	@Test
	public void newFileAndFolderRefuseAnExistingName() throws Exception {
		String[] expected = { "a.txt\nb.txt\nEmpty\nMusic\n", "a.txt\nb.txt\nEmpty\nMusic\nNew\n" };
		for (int kind = 0; kind < 2; kind++) {
			// For each kind, a new name then an existing one; popup item 0 makes a file and item 1
			// a folder.
			for (String name : new String[] { kind == 0 ? "b.txt" : "New", kind == 0 ? "a.txt" : "Music" }) {
				click(R.id.imageView2);
				PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
				shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(kind));
				Dialog dialog = ShadowDialog.getLatestDialog();
				((EditText) dialog.findViewById(R.id.create_filename)).setText(name);
				dialog.findViewById(R.id.button2).performClick();
				StartApp.settle();
				// The name dialog closes both when it creates and when it refuses.
				assertFalse(dialog.isShowing());
			}
			assertEquals(kind == 0 ? "A file with this name already exists" : "A folder with this name already exists",
					ShadowToast.getTextOfLatestToast());
			// The refused name leaves the listing as it was after the first, new name.
			assertEquals(expected[kind], shown());
		}
		assertTrue(new File(root, "b.txt").isFile());
		assertTrue(new File(root, "New").isDirectory());
	}

	@Test
	public void searchListsMatchesBelowTheFolderAndCancelSearchesNothing() throws Exception {
		open("Music");
		click(R.id.imageView3);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(root + "/Music", ((TextView) ask.findViewById(R.id.file_search_path)).getText().toString());
		((EditText) ask.findViewById(R.id.file_search_text)).setText("SONG");
		// The text "SONG" finds both lower-case names, including old_song.ogg in the Old
		// subfolder.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.settle();
		assertFalse(fragment.searchDialog.isShowing());
		// Results are shown under a search_results entry added to the searched folder's path.
		assertEquals(root + "/Music/search_results", path());
		assertEquals("old_song.ogg\nsong.mp3\n", shown());
		click(R.id.imageView3);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		// The search dialog still offers the folder that was searched, not the results path.
		assertEquals(root + "/Music", ((TextView) ask.findViewById(R.id.file_search_path)).getText().toString());
		((EditText) ask.findViewById(R.id.file_search_text)).setText("a");
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StartApp.settle();
		assertFalse(ask.isShowing());
		// Cancelling runs no search, so the earlier results stay.
		assertEquals("old_song.ogg\nsong.mp3\n", shown());
	}

	@Test
	public void sortByNameTimeOrSizeIsRemembered() throws Exception {
		// Times are in milliseconds: Music gets 1e12, Empty 1e9, and a.txt keeps the time it was
		// written, the newest of the three.
		new File(root, "Music").setLastModified(1000000000000L);
		new File(root, "Empty").setLastModified(1000000000L);
		// Pressed at the root, after which the listing reflects the new times.
		click(R.id.imageView1);
		StartApp.settle();
		// Picks Size (item 2), then Time (item 1), so Time is the order in force at the end.
		for (int order = 2; order >= 1; order--) {
			click(R.id.imageView4);
			PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
			assertEquals("Name Time Size", menu.getMenu().getItem(0).getTitle() + " " + menu.getMenu().getItem(1).getTitle()
					+ " " + menu.getMenu().getItem(2).getTitle());
			shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(order));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Under Time the newest entry comes first: a.txt, then Music, then Empty.
		assertEquals("a.txt\nMusic\nEmpty\n", shown());
		start();
		// A new activity keeps the Time order, and its menu shows Time ticked.
		assertEquals("a.txt\nMusic\nEmpty\n", shown());
		click(R.id.imageView4);
		assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(1).isChecked());
	}

	ActionMode select(String... names) {
		for (String name : names) {
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (((TextView) grid.getChildAt(i)).getText().toString().equals(name)) {
					// Ticking a grid entry starts the grid's multi-choice action mode; names not
					// shown tick nothing.
					grid.setItemChecked(i, true);
				}
			}
		}
		// AbsListView keeps that action mode in a private field, read here by reflection.
		return ReflectionHelpers.getField(grid, "mChoiceActionMode");
	}

	Dialog act(ActionMode mode, int action) throws Exception {
		// Action ids used here: 0 copies, 1 moves, 2 asks to delete, 3 shows details.
		mode.getMenu().performIdentifierAction(action, 0);
		StartApp.settle();
		return ShadowDialog.getLatestDialog();
	}

	void row(Dialog chooser, String name) throws Exception {
		ListView rows = (ListView) chooser.findViewById(R.id.gridView1);
		for (int i = 0; i < rows.getCount(); i++) {
			// The chooser's rows are maps whose "key2" entry is the folder name; the click needs
			// no view.
			if (((Map) rows.getItemAtPosition(i)).get("key2").equals(name)) {
				rows.performItemClick(null, i, i);
			}
		}
		StartApp.settle();
	}

	void choose(Dialog chooser, String name) throws Exception {
		row(chooser, name);
		// After opening the named folder, button3 takes the folder now shown as the target.
		chooser.findViewById(R.id.button3).performClick();
		StartApp.settle();
	}

	@Test
	public void copyAndMoveIntoTheChosenFolder() throws Exception {
		Dialog chooser = act(select("a.txt", "Music"), 0);
		assertEquals(root.getPath(), ((TextView) chooser.findViewById(R.id.file_textview01)).getText().toString());
		choose(chooser, "Empty");
		assertFalse(chooser.isShowing());
		// The copy is recursive (Music/Old/old_song.ogg arrives) and keeps the originals.
		assertTrue(new File(root, "Empty/a.txt").isFile() && new File(root, "Empty/Music/Old/old_song.ogg").isFile());
		assertTrue(new File(root, "a.txt").isFile() && new File(root, "Music/Old/old_song.ogg").isFile());
		// A finished copy clears both the fragment's checked positions and the grid's ticks.
		assertTrue(fragment.checkedPositions.isEmpty());
		assertEquals(0, grid.getCheckedItemCount());
		choose(act(select("a.txt", "Empty"), 1), "Music");
		assertEquals("Music\n", shown());
		// Moving Empty, which now holds a.txt and Music, into Music carries its whole tree and
		// removes both sources.
		assertTrue(new File(root, "Music/a.txt").isFile() && new File(root, "Music/Empty/Music/song.mp3").isFile());
		assertFalse(new File(root, "a.txt").exists() || new File(root, "Empty").exists());
	}

	@Test
	public void aNameThatExistsAtTheTargetAsksSkipOverwriteOrRename() throws Exception {
		for (String name : new String[] { "b.txt", "c.txt" }) {
			write(name, 3);
			write("Music/" + name, 1);
		}
		write("Music/a.txt", 1);
		click(R.id.imageView1);
		StartApp.settle();
		choose(act(select("a.txt", "b.txt", "c.txt"), 0), "Music");
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
		// Each name that already exists in Music raises its own question dialog; only those
		// showing a message are answered.
		List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
		for (Dialog d : shownDialogs) {
			if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getMessage() != null) {
				AlertDialog ask = (AlertDialog) d;
				assertEquals("A file with this name already exists.", shadowOf(ask).getMessage());
				assertEquals("Skip Overwrite Rename", ask.getButton(buttons[0]).getText() + " " + ask.getButton(buttons[1]).getText()
						+ " " + ask.getButton(buttons[2]).getText());
				// The title's first letter picks the button: a gives 0 (Skip), b gives 1
				// (Overwrite), c gives 2 (Rename).
				ask.getButton(buttons[shadowOf(ask).getTitle().charAt(0) - 'a']).performClick();
			}
		}
		StartApp.settle();
		assertEquals(1, new File(root, "Music/a.txt").length());
		assertEquals(3, new File(root, "Music/b.txt").length());
		assertEquals(1, new File(root, "Music/c.txt").length());
		// Skip leaves a.txt at 1 byte, Overwrite makes b.txt 3 bytes, and Rename keeps c.txt and
		// writes the copy as c.txt(1).
		assertEquals(3, new File(root, "Music/c.txt(1)").length());
	}

	@Test
	public void aFileThatCannotBeCopiedIsReported() throws Exception {
		// A plain file named Music in the target stands where the copied folder would go.
		write("Empty/Music", 1);
		choose(act(select("Music"), 0), "Empty");
		assertTrue(ShadowToast.showedToast("song.mp3 could not be copied"));
		// The file standing in the way is left at its 1 byte.
		assertEquals(1, new File(root, "Empty/Music").length());
	}

	@Test
	public void detailsAndDeleteOfASelection() throws Exception {
		ActionMode mode = select("a.txt", "Music");
		AlertDialog details = (AlertDialog) act(mode, 3);
		assertEquals("Details (2)", shadowOf(details).getTitle());
		// 53B is a.txt's 3 bytes plus Music's 30 + 20 bytes, counted through its subfolder.
		assertEquals("Name: a.txt, Music\nSize: 53B", shadowOf(details).getMessage());
		AlertDialog confirm = (AlertDialog) act(mode, 2);
		assertEquals("Delete the selected files?", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.settle();
		// Deleting Music removes its subfolders too, leaving only Empty.
		assertEquals("Empty\n", shown());
		assertFalse(new File(root, "Music").exists());
	}

	@Test
	public void eachFileTypeHasItsIcon() throws Exception {
		for (String name : new String[] { "app.apk", "b.mp3", "c.zip", "d.pdf", "e.jar" }) {
			write(name, 3);
		}
		click(R.id.imageView1);
		StartApp.settle();
		// One icon per shown entry, in listing order: a.txt gets the unknown icon, zip the rar
		// icon, and both folders the folder icon.
		int[] icons = { R.drawable.filemanager_unknow, R.drawable.filemanager_apk, R.drawable.filemanager_music,
				R.drawable.filemanager_rar, R.drawable.filemanager_pdf, R.drawable.filemanager_jar,
				R.drawable.filemanager_icon, R.drawable.filemanager_icon };
		assertEquals("a.txt\napp.apk\nb.mp3\nc.zip\nd.pdf\ne.jar\nEmpty\nMusic\n", shown());
		for (int i = 0; i < icons.length; i++) {
			// The icon is the left compound drawable; its bitmap records the resource it was made
			// from.
			Drawable icon = ((TextView) grid.getChildAt(i)).getCompoundDrawables()[0];
			assertEquals(icons[i], shadowOf(((BitmapDrawable) icon).getBitmap()).getCreatedFromResId());
		}
	}

	@Test
	@Config(qualifiers = "large-land")
	public void dualPaneListsTheStorageAndBackGoesUp() throws Exception {
		Activity tabs = StartApp.launch();
		FragmentManager fragments = ((FragmentActivity) tabs).getSupportFragmentManager();
		ListView tools = ((ToolsListFragment) fragments.findFragmentById(R.id.linearLayout1)).tabList;
		// In the dual pane, tools row 5 opens the file manager in linearLayout2, so fragment and
		// grid are taken from there.
		tools.performItemClick(tools.getChildAt(5), 5, 5);
		StartApp.settle();
		fragment = (FileManagerFragment) fragments.findFragmentById(R.id.linearLayout2);
		grid = fragment.gridView;
		assertEquals("a.txt\nEmpty\nMusic\n", shown());
		open("Music");
		// Back goes up a folder in the pane rather than leaving the screen.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		StartApp.settle();
		assertEquals("a.txt\nEmpty\nMusic\n", shown());
	}

	@Test
	public void targetChooserBrowsesGoesUpMakesAFolderAndCancels() throws Exception {
		Dialog chooser = act(select("a.txt"), 0);
		TextView where = (TextView) chooser.findViewById(R.id.file_textview01);
		ListView rows = (ListView) chooser.findViewById(R.id.gridView1);
		row(chooser, "Music");
		assertEquals(root + "/Music", where.getText().toString());
		// The chooser lists folders only: Music shows just Old, not song.mp3.
		assertEquals("Old", ((Map) rows.getItemAtPosition(0)).get("key2"));
		where.performClick();
		StartApp.settle();
		// Tapping the path text goes up to the root.
		assertEquals(root.getPath(), where.getText().toString());
		for (String name : new String[] { "Target", "Music" }) {
			chooser.findViewById(R.id.button1).performClick();
			Dialog newFolder = ShadowDialog.getLatestDialog();
			((EditText) newFolder.findViewById(R.id.create_filename)).setText(name);
			newFolder.findViewById(R.id.button2).performClick();
			StartApp.settle();
		}
		assertEquals("A folder with this name already exists", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(root, "Target").isDirectory());
		// Three rows at the root (Empty, Music and the new Target) show that a.txt is not listed.
		assertEquals(3, rows.getCount());
		chooser.findViewById(R.id.button2).performClick();
		StartApp.settle();
		assertFalse(chooser.isShowing());
		assertFalse(new File(root, "Target/a.txt").exists());
		// Cancelling copies nothing and keeps the grid selection.
		assertEquals(1, fragment.checkedPositions.size());
	}
}
