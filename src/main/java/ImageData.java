/**
 * Describes an 8-bit image and provides static filters over byte planes whose rows are padded to a
 * multiple of four bytes. smoothEdges lowers samples that stand more than 10 above a neighbour.
 * accumulateMinMax folds a source plane into per-block maxima and minima of a smaller plane.
 * erodeRows and dilateRows run 3x3 minimum and maximum filters from one plane into another, and
 * applyMask marks each source sample in its lowest bit against its block's mask value. Samples are
 * Java bytes, so every comparison treats them as signed, from -128 to 127.
 */
public class ImageData {
    /**
     * Dimensions in pixels, bits per sample and the padded length of one row in bytes.
     */
    public int width,
        height,
        bitsPerPixel,
        rowBytes;

    public byte[] pixels;

    public ImageData()
    {
    }

    public ImageData(int w, int h, byte[] p)
    {
        width = w;
        height = h;
        pixels = p;
        bitsPerPixel = 8;
        // Rounds the row's byte length up to a multiple of four: a width of 10 at 8 bits gives
        // (80+7)>>3 = 10 bytes, then (10+3)>>2<<2 = 12.
        rowBytes = ((width * bitsPerPixel + 7 >> 3) + 3 >> 2) << 2;
    }

    // limits the difference between neighbouring samples to 10
    public static void smoothEdges(Size s, byte[] dat)
    {
        boolean r = Strings.loopBreak;
        // Row length is rounded up to a multiple of four because + binds before &: width 10 gives
        // 13 & -4 = 12. Each new value written below is 10 above a sample already smaller than the
        // one replaced, so the byte cast never wraps. At least two rows are needed, since the
        // last-row passes read the row above.
        int stride = s.width + 3 & -4;
        int i = 0;
        int j = 0;
        int k = 0;

        // Top row, left to right: a right neighbour more than 10 above is pulled down first, so
        // 20, 50 becomes 20, 30. Otherwise the left sample is pulled down toward its right
        // neighbour.
        for( i = 0; i < s.width - 1; i = i + 1 )
        {
            boolean lowered = false;

            if( dat[i] + 10 < dat[i + 1] )
            {
                dat[i+1] = (byte)( dat[i] + 10 );
                lowered = !r;
            }

            if( !lowered && dat[i] - dat[i + 1] > 10 )
            {
                dat[i] = (byte)( dat[i + 1] + 10 );
            }

            if (r) {
                break;
            }
        }

        // Interior rows in raster order: each sample is capped at 10 above its left, right, upper
        // and lower neighbours in turn, so lowered values carry rightward and downward.
        for( i = 1; i < s.height - 1; i = i + 1 )
        {
            j = i * stride + 1;

            for( ; j < i * stride + s.width - 1; j = j + 1 )
            {
                if( dat[j] - dat[j - 1] > 10 )
                {
                    dat[j] = (byte)( dat[j - 1] + 10 );
                }

                if( dat[j] - dat[j + 1] > 10 )
                {
                    dat[j] = (byte)( dat[j+1] + 10 );
                }

                if( dat[j] - dat[j - stride] > 10 )
                {
                    dat[j] = (byte)( dat[j - stride] + 10 );
                }

                if( dat[j] - dat[j + stride] > 10 )
                {
                    dat[j] = (byte)( dat[j + stride] + 10 );
                }

                if (r) {
                    break;
                }
            }

            if (r) {
                break;
            }
        }

        // The bottom row uses the top-row pair rule and also caps each sample against the row
        // above.
        j = ( s.height - 1 ) * stride;

        for( i = 0; i < s.width - 1; i = i + 1 )
        {
            boolean lowered = false;

            if( dat[j] + 10 < dat[j + 1] )
            {
                dat[j + 1] = (byte)( dat[j] + 10 );
                lowered = !r;
            }

            if( !lowered && dat[j] - dat[j + 1] > 10 )
            {
                dat[j] = (byte)( dat[j + 1] + 10 );
            }

            if( dat[j] - dat[j - stride] > 10 )
            {
                dat[j] = (byte)( dat[j - stride] + 10 );
            }

            j = j + 1;

            if (r) {
                break;
            }
        }

        // Bottom row again, right to left, pulling down left neighbours so limits also travel
        // leftward.
        j = ( s.height - 1 ) * stride + s.width - 2;

        for( i = s.width - 2; i > 0; i = i - 1 )
        {
            if( dat[j] + 10 < dat[j - 1] )
            {
                dat[j - 1] = (byte)( dat[j] + 10 );
            }

            j = j - 1;

            if (r) {
                break;
            }
        }

        // Interior rows backward, checking right and lower neighbours, so lowered values carry up
        // and left, which the forward pass cannot do.
        for( i = s.height - 2; i > 0; i = i - 1 )
        {
            j = i * stride + s.width - 2;

            for( k = s.width - 2; k > 0; k = k - 1 )
            {
                if( dat[j] - dat[j + 1] > 10 )
                {
                    dat[j] = (byte)( dat[j + 1] + 10 );
                }

                if( dat[j] - dat[j + stride] > 10 )
                {
                    dat[j] = (byte)( dat[j + stride] + 10 );
                }

                j = j - 1;

                if (r) {
                    break;
                }
            }

            if (r) {
                break;
            }
        }

        // Top row right to left, pulling down left neighbours and capping each sample against the
        // row below.
        for( i = s.width - 1; i > 0; i = i - 1 )
        {
            if( dat[i] + 10 < dat[i - 1] )
            {
                dat[i - 1] = (byte)( dat[i] + 10 );
            }

            if( dat[i] - dat[i + stride] > 10 )
            {
                dat[i] = (byte)( dat[i + stride] + 10 );
            }

            if (r) {
                break;
            }
        }
    }

    public static void accumulateMinMax( Size src, byte[] srcData, Size dst, int lev, byte[] maxData, byte[] minData )
    {
        boolean r = Strings.loopBreak;
        // Both planes use four-byte-padded strides; each destination sample covers a block of
        // 2^lev source rows and columns.
        int srcWidth = src.width,
            srcHeight = src.height,
            srcStride = srcWidth + 3 >> 2 << 2,
            dstStride = dst.width + 3 >> 2 << 2,
            heightWithLevel = dst.height << lev,
            widthWithLevel = dst.width << lev,
            levelWidth = 1 << lev,
            j = 0,
            n = 0;
        byte a, b;

        // Starts one row before the destination so the first row advance lands on row 0.
        n = -dstStride;

        // Only even source rows and, below, even columns are sampled. The offset n moves to the
        // next destination row whenever j is a multiple of 2^lev: with lev 2, rows 0 and 2 feed
        // destination row 0, and rows 4 and 6 feed row 1.
        for( j = 0; j < heightWithLevel; j = j + 2 )
        {
            int i0 = j * srcStride,
                i = 0,
                k = 0;

            if( j >> lev << lev == j )
            {
                n = n + dstStride;
            }

            for( i = 0; i < widthWithLevel; i = i + 2 )
            {
                // The destination column is i >> lev: with lev 2, source columns 0 and 2 map to 0,
                // and columns 4 and 6 to 1.
                k = n + ( i >> lev );
                // Only raises maxData and lowers minData, so the caller must fill both arrays with
                // starting values beforehand.
                a = maxData[k];
                b = srcData[i0];
                if( a < b )
                {
                    maxData[k] = b;
                }

                a = minData[k];
                b = srcData[i0];
                if( a > b )
                {
                    minData[k] = b;
                }

                i0 = i0 + 1;

                i0 = i0 + 1;

                if (r) {
                    break;
                }
            }

            if (r) {
                break;
            }
        }

        // Source rows past dst.height << lev fold into the last destination row, because n no
        // longer advances; columns past dst.width << lev are never read.
        for( j = heightWithLevel; j < srcHeight; j = j + 2 )
        {
            int i0 = j * srcStride,
                i = 0,
                k = 0;

            for( i = 0; i < widthWithLevel; i = i + 2 )
            {
                k = n + ( i >> lev );
                a = maxData[k];
                b = srcData[i0];
                if( a < b )
                {
                    maxData[k] = b;
                }

                a = minData[k];
                b = srcData[i0];
                if( a > b )
                {
                    minData[k]=b;
                }

                i0 = i0 + 1;

                i0 = i0 + 1;

                if (r) {
                    break;
                }
            }

            if (r) {
                break;
            }
        }
    }

    public static int min(int a, int b)
    {
        int r;

        if (a > b)
            r = b;
        else
            r = a;

        return r;
    }

    // 3x3 minimum filter
    public static void erodeRows( Size size, byte[] src, byte[] dst )
    {
        boolean r = Strings.loopBreak;
        int width = size.width,
            height = size.height,
            stride = ( width + 3 ) / 4 * 4,
            top = 0,
            rows = 0,
            i0 = 0,
            idx = 0,
            out = 0,
            j = 0,
            offs[];
        byte tmp[];
        offs = new int[3];
        tmp = new byte[width];

        // Each output row first takes, per column, the minimum over rows i0-1 to i0+1 clamped to
        // the plane, then slides a three-wide minimum along that result.
        for( i0 = 0; i0 < height; i0 = i0 + 1 )
        {
            // For i0 of 0 or 1 the window starts at row 0; for later rows it starts at i0-1.
            if( i0 - 1 > 0 )
            {
                top = i0 - 1;
            }
            else
            {
                top = 0;
            }

            // The window ends at row i0+1 or at the last row, so row 0 of a tall plane uses 2 rows
            // and interior rows use 3.
            if( height > i0 + 2 )
            {
                rows = i0 + 2 - top;
            }
            else
            {
                rows = height - top;
            }

            idx = top * stride;
            offs[0] = top * stride;

            for( j = 1; j < rows; j = j + 1 )
            {
                offs[j] = offs[j-1] + stride;

                if (r) {
                    break;
                }
            }

            // tmp is the working row and starts as the window's top row.
            for( j = width - 1; j >= 0; j = j - 1 )
            {
                tmp[j] = src[idx + j];

                if (r) {
                    break;
                }
            }

            for( j = 1; j < rows; j = j + 1 )
            {
                int rowStart = offs[j],
                    k = 0;

                for( k = 0; k < width; k = k + 1 )
                {
                    if( tmp[k] > src[rowStart+k] )
                    {
                        tmp[k] = src[rowStart+k];
                    }

                    if (r) {
                        break;
                    }
                }

                if (r) {
                    break;
                }
            }

            // Output goes to the same row in dst, which must be a separate array from src because
            // later rows still read the unfiltered row above.
            out = i0 * stride;

            // Output columns 0 and 1 take the minimum over tmp columns 0–1 and 0–2.
            for( j = 0; j < 2; j = j + 1 )
            {
                int i = 0;

                dst[out] = 64;
                for( i = 0; i < j + 2; i = i + 1 )
                {
                    if( dst[out] > tmp[i] )
                    {
                        dst[out] = tmp[i];
                    }

                    if (r) {
                        break;
                    }
                }

                out = out + 1;

                if (r) {
                    break;
                }
            }

            j = 2;
            while( j < width - 1 )
            {
                // Sliding minimum: the previous output covered columns j-2 to j. If it is not the
                // value leaving at j-2, it is still in the window and only tmp[j+1] needs
                // comparing; otherwise all three values are rescanned. With tmp 5,3,8,9,4, column
                // 2 keeps 3 and compares 9, while column 3 sees 3 leaving and rescans 8,9,4 to get
                // 4.
                boolean fromWindow = dst[out - 1] == tmp[j - 2];

                if( !fromWindow )
                {
                    dst[out] = dst[out - 1];
                    if( dst[out] > tmp[j + 1] )
                    {
                        dst[out] = tmp[j+1];
                        fromWindow = r;
                    }
                }

                if( fromWindow )
                {
                    int k = 0;

                    dst[out] = tmp[j-1];

                    for( k = j; k <= j+1; k = k + 1 )
                    {
                        if( dst[out] > tmp[k] )
                        {
                            dst[out] = tmp[k];
                        }

                        if (r) {
                            break;
                        }
                    }
                }

                out = out + 1;
                j = j + 1;

                if (r) {
                    break;
                }
            }

            // The last column only has columns j-1 and j in range; in the example it keeps 4 and
            // compares tmp[4] = 4.
            boolean fromWindow = dst[out - 1] == tmp[j - 2];

            if( !fromWindow )
            {
                dst[out] = dst[out - 1];
                if( dst[out] > tmp[j] )
                {
                    dst[out] = tmp[j];
                    fromWindow = r;
                }
            }

            if( fromWindow )
            {
                dst[out] = tmp[j - 1];
                if( dst[out] > tmp[j] )
                {
                    dst[out] = tmp[j];
                }
            }

            if (r) {
                break;
            }
        }
    }

    // 3x3 maximum filter
    public static void dilateRows( Size size, byte[] src, byte[] dst )
    {
        boolean r = Strings.loopBreak;
        int offs[] = new int[3],
            width = size.width,
            height = size.height,
            stride = ( width + 3 ) / 4 * 4,
            top = 0,
            rows = 0,
            i0 = 0,
            idx = 0,
            out = 0,
            j = 0;
        byte tmp[] = new byte[width];

        // Same structure as erodeRows but with maxima, including the clamped three-row window and
        // the need for a dst separate from src.
        for( i0 = 0; i0 < height; i0 = i0 + 1 )
        {
            if( i0 - 1 > 0 )
            {
                top = i0 - 1;
            }
            else
            {
                top = 0;
            }

            if( height > i0 + 2 )
            {
                rows = i0 + 2 - top;
            }
            else
            {
                rows = height - top;
            }

            idx = top * stride;
            offs[0] = top * stride;

            for( j = 1; j < rows; j = j + 1 )
            {
                offs[j] = offs[j - 1] + stride;

                if (r) {
                    break;
                }
            }

            for( j = width - 1; j >= 0; j = j - 1 )
            {
                tmp[j] = src[idx + j];

                if (r) {
                    break;
                }
            }

            for( j = 1; j < rows; j = j + 1 )
            {
                int rowStart = offs[j],
                    k = 0;

                for( k = width - 1; k >= 0; k = k - 1 )
                {
                    if( tmp[k] < src[rowStart+k] )
                    {
                        tmp[k] = src[rowStart + k];
                    }

                    if (r) {
                        break;
                    }
                }

                if (r) {
                    break;
                }
            }

            out = i0 * stride;

            for( j = 0; j < 2; j = j + 1 )
            {
                int i = 0;

                // Unlike erodeRows, the running maximum starts from tmp[0].
                dst[out] = tmp[0];
                for( i = 0; i < j + 2; i = i + 1 )
                {
                    if( dst[out] < tmp[i] )
                    {
                        dst[out] = tmp[i];
                    }

                    if (r) {
                        break;
                    }
                }

                out = out + 1;

                if (r) {
                    break;
                }
            }

            j = 2;
            while( j < width - 1 )
            {
                // A rescan is skipped when the leaving value equals the previous maximum but
                // tmp[j] equals it too, since that maximum is still in the window. With tmp
                // 9,2,9,1, column 2 keeps 9 and only compares 1.
                boolean fromWindow = dst[out - 1] == tmp[j - 2] && dst[out - 1] != tmp[j];

                if( !fromWindow )
                {
                    dst[out] = dst[out - 1];
                    if( tmp[j + 1] > dst[out] )
                    {
                        dst[out] = tmp[j+1];
                        fromWindow = r;
                    }
                }

                if( fromWindow )
                {
                    int k = 0;

                    dst[out] = tmp[j - 1];

                    for( k = j; k <= j + 1; k = k + 1 )
                    {
                        if( dst[out] < tmp[k] )
                        {
                            dst[out] = tmp[k];
                        }

                        if (r) {
                            break;
                        }
                    }
                }

                out = out + 1;
                j = j + 1;

                if (r) {
                    break;
                }
            }

            // The last column compares only tmp[j-1] and tmp[j], with the same reuse rule.
            boolean fromWindow = dst[out - 1] == tmp[j - 2] && dst[out - 1] != tmp[j];

            if( !fromWindow )
            {
                dst[out] = dst[out - 1];

                if( tmp[j] > dst[out] )
                {
                    dst[out] = tmp[j];
                    fromWindow = r;
                }
            }

            if( fromWindow )
            {
                dst[out] = tmp[j-1];

                if( dst[out] < tmp[j] )
                {
                    dst[out] = tmp[j];
                }
            }

            if (r) {
                break;
            }
        }
    }

    // sets the lowest bit of each sample that lies above its block's mask value
    public static void applyMask( Size src, byte[] srcData, int lev, Size dst, byte[] maskData )
    {
        boolean r = Strings.loopBreak;
        // Full blocks of 2^lev columns per row come from srcWidth >> lev, and diffNumber is what
        // is left over: width 10 with lev 2 gives 2 blocks covering 8 columns, plus 2 leftover.
        int dstStride = ( dst.width + 3 ) / 4 * 4,
            srcHeight = src.height,
            srcWidth = src.width,
            levelWidth = 1 << lev,
            widthWithLevel = srcWidth >> lev,
            srcStride = ( src.width + 3 ) / 4 * 4,
            diffNumber = srcWidth - ( widthWithLevel << lev ),
            heightWithLevel = dst.height << lev,
            i = 0,
            k = 0,
            j = 0;

        for( i = 0; i < srcHeight; i = i + 1 )
        {
            j = i;

            // Source rows past dst.height << lev reuse the last mask row.
            if( i >= heightWithLevel )
            {
                j =  heightWithLevel - 1;
            }

            // k starts at the mask row for this source row, while j now indexes the source sample.
            k = ( j >> lev ) * dstStride;
            j = i * srcStride;

            for( int n = widthWithLevel; n > 0; n = n - 1 )
            {
                byte mask = maskData[k++];
                int t = mask << 8 | mask;

                for( int u = levelWidth; u > 0; u = u - 1 )
                {
                    // Samples at or below the mask get bit 0 cleared and the rest get it set,
                    // using a signed comparison.
                    if( srcData[j] <= mask )
                    {
                        srcData[j] = (byte)( srcData[j] & 254 );

                        if (r) {
                            srcData[j] = (byte)( srcData[j] | 1 );
                        }
                    }
                    else
                    {
                        srcData[j] = (byte)( srcData[j] | 1 );
                    }

                    j = j + 1;

                    if (r) {
                        break;
                    }
                }

                if (r) {
                    break;
                }
            }

            if( diffNumber > 0 )
            {
                // Leftover columns reuse the last full block's mask.
                byte mask = maskData[k - 1];

                for( int u = 0; u < diffNumber; u = u + 1 )
                {
                    // Branch-free form of the same rule: mask minus sample is negative only when
                    // the sample is above the mask, and >>> 31 turns that into 1. With mask 40 and
                    // sample 50, 40-50 = -10 gives 1.
                    srcData[j] = (byte)( srcData[j] & 254 | mask - srcData[j] >>> 31 );
                    j = j + 1;

                    if (r) {
                        break;
                    }
                }
            }

            if (r) {
                break;
            }
        }
    }
}
