/*
 * Fragment that browses the external storage tree in a grid, lists each directory off the main
 * thread, and runs create, copy, move, delete, search and sort through dialogs and menus. The
 * current directory lives only in pathText. loadDirectory writes it there, shows the loading state
 * with message 2, and starts a ListFilesThread that fills fileItems and answers with message 0 or
 * 1. Copy, move and delete walk the tree recursively on worker threads, bumping processedCount and
 * sending message 7 so FileOperationHandler can update progressDialog. Views, adapter and
 * listeners are wired in onStart; onCreateView only inflates the layout.
 */
package com.tools.assistant;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;
import com.tools.backup.BackupTab;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class FileManagerFragment extends Fragment implements View.OnClickListener
{
  
  /**
   * Top of the browsable tree. onBackKey and the up button compare pathText with it to decide when
   * to stop going up.
   */
  private String rootPath = Environment.getExternalStorageDirectory().getPath();
  
  /**
   * Filled by ListFilesThread with one FileItem per child of the directory being listed, and
   * cleared at the start of each listing.
   */
  @SuppressWarnings("rawtypes")
  List fileItems = new ArrayList();
  
  GridView gridView;
  
  FileAdapter adapter;
  
  public static PackageManager pm;
  
  ProgressDialog progressDialog;
  
  TextView pathText;
  
  ImageView upButton;
  
  ImageView newButton;
  
  ImageView sortButton;
  
  ImageView searchButton;
  
  public LinearLayout rootView;
  
  boolean loading = false;
  
  /**
   * Grid positions currently checked. The copy, move and delete workers read it to pick which
   * adapter items to act on.
   */
  List< Integer > checkedPositions = new ArrayList< Integer >();
  
  LinearLayout progressView;
  
  FrameLayout listContainer;
  
  LinearLayout linearlayout1;
  
  TextView emptyTip;
  
  LayoutInflater inflater;
  
  ProgressDialog searchDialog;
  
  /**
   * Number of entries handled by the current copy, move or delete, shown in the progress message.
   * The handler resets it to 0 before each worker starts.
   */
  int processedCount;
  
  public static Resources resources;
  
  /**
   * Number of grid items that fit on one screen, worked out in onStart.
   */
  int pageSize = 0;
  
  int gridSpacing;
  
  int itemSize;
  
  DecimalFormat df = new DecimalFormat( "0.00" );
  
  SharedPreferences shared;
  
  /**
   * Bound to the thread that constructs the fragment, so worker threads post their UI updates
   * through it.
   */
  Handler handler = new FileOperationHandler( this );
  
  @Override
  @SuppressLint( "NewApi" )
  public final void onDestroy()
  {
    // If an operation's progress dialog is showing, it is closed. Otherwise, on newer API levels,
    // checked items are unchecked one at a time. The loop ends only if each uncheck removes
    // position 0 from checkedPositions.
    if ( progressDialog != null && progressDialog.isShowing() )
    {
      progressDialog.dismiss();
    } else if ( ( Build.VERSION.SDK_INT > 10 ) && ( checkedPositions.size() > 0 ) )
    {
      while ( checkedPositions.size() > 0 )
      {
        gridView.setItemChecked( checkedPositions.get( 0 ), false );
      }
    }
    super.onDestroy();
  }
  
  @Override
  public final View onCreateView( final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState )
  {
    this.inflater = inflater;
    rootView = ( LinearLayout )inflater.inflate( R.layout.filemanager_main,
        container,
        false );
    // FileIcons is initialised here, ahead of onStart, which builds the adapter.
    FileIcons.initIcons( getActivity().getResources() );
    return rootView;
  }
  
  public final void openFile( final File f )
  {
    // Unreadable paths get a warning dialog and folders are browsed in place. Other files go to an
    // ACTION_VIEW intent whose MIME type comes from the category FileIcons gives the file name.
    if ( !f.canRead() )
    {
      new AlertDialog.Builder( getActivity() )
          .setTitle( R.string.warning )
          .setMessage( R.string.file_is_cannot_read )
          .setPositiveButton( android.R.string.ok, new DismissClickListener( this ) )
          .show();
    } else if ( f.isDirectory() )
    {
      loadDirectory( f.getPath() );
    } else
    {
      Intent intent = new Intent( android.content.Intent.ACTION_VIEW );
      Uri uri = Uri.fromFile( f );
      intent.setDataAndType( uri,
          FileIcons.mimeTypes[ FileIcons.getFileCategory( f.getName() ) ] );
      startActivity( intent );
    }
  }
  
  /**
   * Copies or moves file into the folder moveTo, recursing into subfolders. source is the
   * top-level item being transferred and is passed along only for the name-clash message. Each
   * regular file counts once in processedCount. A clash is not resolved here; it is sent as
   * message 6 carrying every value the overwrite and rename listeners need.
   */
  public final void copyOrMove( File source, final boolean isCopy, final File file,
      String moveTo )
  {
    int count;
    File f;
    // The target path is moveTo plus the item's name. For example, /sdcard/a/x.txt moved to
    // /sdcard/b gives /sdcard/b/x.txt, and that longer path becomes moveTo for any children.
    moveTo += "/" + file.getName();
    f = new File( moveTo );
    if ( file.isDirectory() )
    {
      File[] children = file.listFiles();
      // A folder that cannot be listed is reported like a failed copy and left as it is.
      if ( children == null )
      {
        handler.obtainMessage( 9, file.getName() ).sendToTarget();
        return;
      }
      count = children.length;
      if ( !f.exists() || !f.isDirectory() )
      {
        f.mkdir();
      }
      if ( count > 0 )
      {
        for ( int i = 0; i < count; i++ )
        {
          copyOrMove( source, isCopy, children[ i ], moveTo );
        }
      } else
      {
        // An empty folder is deleted at once on a move. Non-empty folders are left to the caller,
        // which runs deleteRecursive on the top-level item.
        if ( !isCopy )
        {
          deleteFile( file );
        }
      }
    } else
    {
      processedCount += 1;
      handler.sendEmptyMessage( 7 );
      if ( f.exists() )
      {
        Message msg = new Message();
        msg.what = 6;
        Bundle bundle = new Bundle();
        bundle.putBoolean( "isCopy", isCopy );
        bundle.putString( "targFile", f.getPath() );
        bundle.putString( "file", file.getPath() );
        bundle.putString( "source", source.getPath() );
        bundle.putString( "moveto", moveTo );
        msg.setData( bundle );
        handler.sendMessage( msg );
      } else
      {
        try
        {
          // The target is created before the copy, so an IOException from either step lands in the
          // catch.
          f.createNewFile();
          BackupTab.copyFile( file, f );
          // A moved file is deleted only after its copy has finished without an exception.
          if ( !isCopy )
          {
            deleteFile( file );
          }
        } catch ( IOException e )
        {
          // The empty or partial target is removed and message 9 tells the user; a move keeps
          // its source.
          f.delete();
          handler.obtainMessage( 9, file.getName() ).sendToTarget();
        }
      }
    }
    
  }
  
  public final void loadDirectory( final String path )
  {
    // Message 2 switches the UI to the loading state; the listing thread later answers with 0 or
    // 1.
    handler.sendEmptyMessage( 2 );
    File f = new File( path );
    pathText.setText( path );
    new ListFilesThread( this, f ).start();
  }
  
  public final boolean onBackKey( int keyCode, KeyEvent event )
  {
    if ( keyCode == KeyEvent.KEYCODE_BACK )
    {
      // At rootPath, Back closes the activity. Elsewhere it cuts the path at its last slash, so
      // /sdcard/a/b becomes /sdcard/a. A single top-level folder such as /mnt becomes empty and is
      // replaced by rootPath.
      if ( pathText.getText().toString().equals( rootPath ) )
      {
        getActivity().finish();
      } else
      {
        String parent = pathText.getText().toString();
        parent = parent.substring( 0, parent.lastIndexOf( "/" ) );
        if ( parent.length() == 0 )
        {
          parent = rootPath;
        }
        loadDirectory( parent );
      }
      return true;
    } else
    {
      // Any other key goes to the activity, and its result is returned.
      return getActivity().onKeyDown( keyCode, event );
    }
  }
  
  /**
   * Deletes f and everything below it, depth first. Every file and folder visited is counted in
   * processedCount, with a message 7 each time. A folder whose listing returns null is not deleted
   * but is still counted.
   */
  public final void deleteFile( File f )
  {
    if ( f.exists() && f.isDirectory() )
    {
      File[] files = f.listFiles();
      if ( files != null )
      {
        int count = files.length;
        if ( count > 0 )
        {
          for ( int i = 0; i < count; i++ )
          {
            deleteFile( files[ i ] );
          }
        }
        f.delete();
      }
    } else
      f.delete();
    
    processedCount += 1;
    handler.sendEmptyMessage( 7 );
  }
  
  /**
   * Acts only on existing directories: each child is passed back in, then the folder itself is
   * deleted. Regular files are left to deleteFile, and no counting or progress messages happen
   * here.
   */
  public final void deleteRecursive( final File f )
  {
    if ( f.exists() && f.isDirectory() )
    {
      File[] children = f.listFiles();
      // A folder that cannot be listed is left in place.
      int count = ( children == null ) ? 0 : children.length;
      if ( count > 0 )
      {
        for ( int i = 0; i < count; i++ )
        {
          deleteRecursive( children[ i ] );
        }
      }
      
      f.delete();
    }
  }
  
  /**
   * One listener serves both buttons and tells them apart by view id. The name field starts with a
   * default label fully selected, so typing replaces it. The soft keyboard is forced visible once
   * the dialog is shown.
   */
  public final void showNewFileDialog( boolean isFile )
  {
    Dialog dialog = new Dialog( getActivity() );
    View newFileDialog = inflater.inflate( R.layout.filemanager_dialog_newfile,
        null );
    EditText editText = ( EditText )newFileDialog.findViewById( R.id.create_filename );
    CreateFileClickListener listener = new CreateFileClickListener( this,
        editText,
        isFile,
        dialog );
    ( ( Button )newFileDialog.findViewById( R.id.button1 ) ).setOnClickListener( listener );
    ( ( Button )newFileDialog.findViewById( R.id.button2 ) ).setOnClickListener( listener );
    int id = ( isFile ) ? R.string.create_new_file : R.string.create_new_foler;
    editText.setText( id );
    Editable content = editText.getText();
    Selection.setSelection( content, 0, content.length() );
    int title = ( !isFile ) ? R.string.create_new_foler : R.string.create_new_file;
    dialog.setTitle( title );
    dialog.setContentView( newFileDialog );
    
    dialog.show();
    Window window = dialog.getWindow();
    window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
  }
  
  @SuppressLint( "NewApi" )
  @Override
  public final void onStart()
  {
    super.onStart();
    // Mode 0 is Context.MODE_PRIVATE; the "sort" key stored there picks the sort order.
    shared = getActivity().getPreferences( 0 );
    resources = getResources();
    gridSpacing = resources.getDimensionPixelSize( R.dimen.size_6 );
    itemSize = resources.getDimensionPixelSize( R.dimen.size_48 );
    pm = getActivity().getPackageManager();
    emptyTip = ( TextView )rootView.findViewById( R.id.file_nosd_tip );
    listContainer = ( FrameLayout )rootView.findViewById( R.id.framelayout );
    progressView = ( LinearLayout )rootView.findViewById( R.id.progressBar );
    pathText = ( TextView )rootView.findViewById( R.id.file_textview01 );
    adapter = new FileAdapter( this, getActivity() );
    gridView = ( GridView )rootView.findViewById( R.id.gridView1 );
    int num_columns;
    // The grid gets two thirds of the width when activity_main is present, with one column per 160
    // dp. A 480 dp screen gives 480*2/3/160 = 2 columns, or 3 without activity_main, and never
    // fewer than 1.
    if ( getActivity().findViewById( R.id.activity_main ) != null )
      num_columns = MediaUtils.getScreenWidthDp( getActivity() ) * 2 / 3 / 160;
    else
      num_columns = MediaUtils.getScreenWidthDp( getActivity() ) / 160;
    if ( num_columns <= 0 )
    {
      num_columns = 1;
    }
    // Both sizes are in pixels, and integer division happens before multiplying. For example,
    // height 640 with itemSize 48 and 3 columns gives 640/48*3 = 13*3 = 39.
    pageSize = ( resources.getDisplayMetrics().heightPixels
        / itemSize * num_columns );
    
    gridView.setNumColumns( num_columns );
    gridView.setAdapter( adapter );
    gridView.setOnItemClickListener( new FileItemClickListener( this ) );
    // Newer API levels use modal multi-select through an action mode; older ones fall back to a
    // long-click listener.
    if ( Build.VERSION.SDK_INT > 10 )
    {
      gridView.setChoiceMode( GridView.CHOICE_MODE_MULTIPLE_MODAL );
      gridView.setMultiChoiceModeListener( new GridMultiChoiceListener( this ) );
    } else
    {
      gridView.setOnItemLongClickListener( new GridItemLongClickListener( this ) );
    }
    linearlayout1 = ( LinearLayout )rootView.findViewById( R.id.linearlayout1 );
    upButton = ( ImageView )rootView.findViewById( R.id.imageView1 );
    newButton = ( ImageView )rootView.findViewById( R.id.imageView2 );
    searchButton = ( ImageView )rootView.findViewById( R.id.imageView3 );
    sortButton = ( ImageView )rootView.findViewById( R.id.imageView4 );
    upButton.setOnClickListener( this );
    newButton.setOnClickListener( this );
    searchButton.setOnClickListener( this );
    sortButton.setOnClickListener( this );
    progressDialog = new ProgressDialog( getActivity() );
    progressDialog.setProgressStyle( ( ProgressDialog.STYLE_HORIZONTAL ) );
    progressDialog.setTitle( R.string.wait );
    progressDialog.setIndeterminate( false );
    progressDialog.setCancelable( false );
    // An empty pathText starts the listing at rootPath; if it already holds a path, that folder is
    // reloaded instead.
    String path = pathText.getText().toString();
    if ( path.length() <= 0 )
    {
      path = rootPath;
    }
    loadDirectory( path );
  }
  
  @SuppressLint( "NewApi" )
  @Override
  public final void onClick( View v )
  {
    String path;
    switch ( v.getId() )
    {
    // 返回上一级目录
      case R.id.imageView1:
        // Up cuts the path at its last slash, unless it is already at rootPath, where rootPath is
        // simply reloaded.
        path = pathText.getText().toString();
        if ( !path.equals( rootPath ) )
        {
          String parent = path;
          parent = parent.substring( 0, parent.lastIndexOf( "/" ) );
          path = parent;
        }
        loadDirectory( path );
        break;
      // 添加新文件或新文件夹
      case R.id.imageView2:
        if ( Build.VERSION.SDK_INT > 10 )
        {
          PopupMenu popupMenu = new PopupMenu( getActivity(), v );
          popupMenu.getMenu().add( Menu.NONE, 0, 0, R.string.create_new_file );
          popupMenu.getMenu().add( Menu.NONE, 1, 0, R.string.create_new_foler );
          popupMenu.setOnMenuItemClickListener( new NewFileMenuClickListener( this ) );
          popupMenu.show();
        } else
        {
          new AlertDialog.Builder( getActivity() )
              .setTitle( R.string.select )
              .setItems( new String[] { getString( R.string.create_new_file ),
                  getString( R.string.create_new_foler ) },
                  new NewFileDialogClickListener( this ) )
              .show();
        }
        break;
      // 查找对话框
      case R.id.imageView3:
        View searchDialogView = LayoutInflater.from( getActivity() )
            .inflate( R.layout.filemanager_search, null );
        final EditText search_edittext = ( EditText )searchDialogView.findViewById( R.id.file_search_text );
        path = pathText.getText().toString();
        // A path ending in /search_results is trimmed to its parent before it becomes the search
        // folder.
        if ( path.endsWith( "/search_results" ) )
        {
          path = path.substring( 0, path.lastIndexOf( "/" ) );
        }
        final String searchPath = path;
        ( ( TextView )searchDialogView.findViewById( R.id.file_search_path ) ).setText( searchPath );
        new AlertDialog.Builder( getActivity() )
            .setTitle( R.string.search )
            .setView( searchDialogView )
            .setPositiveButton( R.string.search,
                new SearchClickListener( this, search_edittext, searchPath ) )
            .setNegativeButton( android.R.string.cancel,
                new DismissClickListener( this ) )
            .show();
        break;
      // 排序对话框
      case R.id.imageView4:
        if ( Build.VERSION.SDK_INT > 10 )
        {
          PopupMenu sortMenu = new PopupMenu( getActivity(), v );
          sortMenu.getMenuInflater().inflate( R.layout.process_s, sortMenu.getMenu() );
          sortMenu.getMenu().getItem( 0 ).setTitle( getString( R.string.name ) );
          sortMenu.getMenu().getItem( 1 ).setTitle( getString( R.string.time ) );
          sortMenu.getMenu().getItem( 2 ).setTitle( getString( R.string.size ) );
          // The saved order indexes the three menu items: 0 name, 1 time, 2 size. A value of 3 or
          // more checks none of them.
          int sort = shared.getInt( "sort", 0 );
          if ( sort < 3 )
          {
            sortMenu.getMenu().getItem( sort ).setChecked( true );
          }
          sortMenu.setOnMenuItemClickListener( new FileSortMenuClickListener( this ) );
          sortMenu.show();
        } else
        {
          // Older API levels use a single-choice dialog; cancelling it re-sorts by the saved order
          // and refreshes.
          new AlertDialog.Builder( getActivity() )
              .setTitle( R.string.select )
              .setSingleChoiceItems( new String[] { getString( R.string.name ),
                  getString( R.string.time ), getString( R.string.size ) },
                  shared.getInt( "sort", 0 ), new SortChoiceClickListener( this ) )
              .setNeutralButton( android.R.string.ok, new SortOkClickListener( this ) )
              .setOnCancelListener( new RefreshOnCancelListener( this ) )
              .show();
        }
        break;
      default:
        break;
    }
    
  }
}
