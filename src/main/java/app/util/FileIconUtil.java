package app.util;

import java.io.File;

import app.res4.DrawableResIds;
import app.util2.FileUtils;

public class FileIconUtil extends FileUtils
{
    public static  int getFileIcon(File file, String imId)
    {
        // -1 means no icon has been chosen yet. A null file or a file that is not a directory
        // falls through to the extension lookup.
        int iconResId = -1;

        if (file != null && file.isDirectory())
        {
            iconResId = DrawableResIds.file_dir_icon;
        }

        if (-1 == iconResId)
        {
            // The type comes from imId, not from file, so any entry that is not a directory is
            // judged by that string alone.
            String type = getMimeType(imId);
            iconResId = getIconByMimeType(type);
        }

        return iconResId;
    }

    public static int getIconByMimeType(String type)
    {
        int iconResId = -1;

        if (type.startsWith("audio"))
        {
            iconResId = DrawableResIds.file_mp3_icon;
        }
        else if (type.startsWith("video"))
        {
            iconResId = DrawableResIds.file_video_icon;
        }
        else if (type.startsWith("image"))
        {
            iconResId = DrawableResIds.file_pic_icon;
        }
        else if (type.startsWith("txt"))
        {
            iconResId = DrawableResIds.file_text_icon;
        }
        else if (type.startsWith("doc"))
        {
            iconResId = DrawableResIds.file_doc_icon;
        }
        else if (type.startsWith("xls"))
        {
            iconResId = DrawableResIds.file_xls_icon;
        }
        else if (type.startsWith("rar"))
        {
            iconResId = DrawableResIds.file_rar_icon;
        }
        else if (type.startsWith("ppt"))
        {
            iconResId = DrawableResIds.file_ppt_icon;
        }
        else if (type.startsWith("pdf"))
        {
            iconResId = DrawableResIds.file_pdf_icon;
        }
        else
        {
            iconResId = DrawableResIds.file_defult_icon;
        }

        return iconResId;
    }


    public static String getMimeType(String imId)
    {
        String type = null;
        // The comparisons below are exact and case-sensitive against lowercase extensions.
        String extension = FileUtils.getFileExtension(imId);
        String typeMiddle = "";

        if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("mid") ||
                extension.equals("xmf") || extension.equals("ogg") || extension.equals("wav"))
        {
            //判断是否是音频
            typeMiddle = "audio";
        }
        else if (extension.equals("3gp") || extension.equals("mp4"))
        {
            //判断是否是视频
            typeMiddle = "video";
        }
        else if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png") ||
                extension.equals("jpeg") || extension.equals("bmp"))
        {
            //判断是否是图片
            typeMiddle = "image";
        }
        else if ("txt".equals(extension)) //判断是否是text
        {
            typeMiddle = "txt";
        }
        else if ("docx".equals(extension) || "doc".equals(extension)) //判断是否是doc
        {
            typeMiddle = "doc";
        }
        else if ("xls".equals(extension) || "xlsx".equals(extension)) //判断是否是xls
        {
            typeMiddle = "xls";
        }
        else if ("rar".equals(extension) || "zip".equals(extension)) //判断是否是rar
        {
            // zip is grouped with rar, so both get the same icon. In the same way, docx is grouped
            // with doc and xlsx with xls.
            typeMiddle = "rar";
        }
        else if ("ppt".equals(extension)) //判断是否是ppt
        {
            typeMiddle = "ppt";
        }
        else if ("pdf".equals(extension)) //判断是否是pdf
        {
            typeMiddle = "pdf";
        }
        else
        {
            typeMiddle = "*";
        }

        type = typeMiddle + "/*";

        return type;
    }
}
