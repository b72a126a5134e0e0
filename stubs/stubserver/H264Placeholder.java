/*
 * Stand-in for the camera's H.264 video: a valid Baseline-profile stream of plain placeholder frames,
 * 160x96, written bit by bit with the JDK only. SPS and PPS, an IDR picture whose macroblocks are all
 * I_PCM (raw samples: a gradient tinted per device, with a bar that moves with time), and P pictures
 * whose macroblocks are all skipped (the picture repeats). NAL units carry emulation prevention bytes.
 * Test support only.
 */
package stubserver;

import java.io.ByteArrayOutputStream;

/**
 * Packs bits most-significant first into bytes through Bits, which also writes the unsigned and
 * signed Exp-Golomb codes the headers use; for example, ue(3) gives x=4 and len=3, so it writes
 * two zero bits and then 100. Each of sps, pps, idr and pSkip builds its payload with a fresh Bits
 * and closes it with trailing(), so the last partial byte is flushed; nal() then prefixes the
 * header byte and escapes the payload. frame_num is four bits wide, so pSkip's numbers wrap at 16,
 * and each P picture only repeats the picture before it, so SPS, PPS and an IDR have to be sent
 * first.
 */
final class H264Placeholder {
    static final int MB_W = 10, MB_H = 6;
    static final int WIDTH = MB_W * 16, HEIGHT = MB_H * 16;
    private static final int LOG2_MAX_FRAME_NUM = 4;

    /** Exp-Golomb bit writer. */
    static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        void u(int bits, long value) {
            for (int i = bits - 1; i >= 0; i--) {
                bit((int) (value >>> i) & 1);
            }
        }

        void bit(int b) {
            cur = (cur << 1) | b;
            if (++n == 8) {
                out.write(cur);
                cur = 0;
                n = 0;
            }
        }

        void ue(long v) {
            long x = v + 1;
            int len = 64 - Long.numberOfLeadingZeros(x);
            u(len - 1, 0);
            u(len, x);
        }

        void se(long v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        boolean aligned() {
            return n == 0;
        }

        void alignZero() {
            while (n != 0) {
                bit(0);
            }
        }

        void trailing() {
            bit(1);
            alignZero();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    /** A NAL unit from its header byte and RBSP, with emulation prevention (no start code). */
    static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(rbsp.length + rbsp.length / 64 + 1);
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            int v = b & 0xff;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);   // profile_idc: Baseline
        b.u(8, 0xC0); // constraint_set0/1
        b.u(8, 30);   // level_idc 3.0
        b.ue(0);      // seq_parameter_set_id
        b.ue(LOG2_MAX_FRAME_NUM - 4);
        b.ue(2);      // pic_order_cnt_type
        b.ue(1);      // max_num_ref_frames
        b.u(1, 0);    // gaps_in_frame_num_value_allowed_flag
        b.ue(MB_W - 1);
        b.ue(MB_H - 1);
        b.u(1, 1);    // frame_mbs_only_flag
        b.u(1, 1);    // direct_8x8_inference_flag
        b.u(1, 0);    // frame_cropping_flag
        b.u(1, 0);    // vui_parameters_present_flag
        b.trailing();
        return nal(0x67, b.bytes());
    }

    static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);   // pic_parameter_set_id
        b.ue(0);   // seq_parameter_set_id
        b.u(1, 0); // entropy_coding_mode_flag: CAVLC
        b.u(1, 0); // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);   // num_slice_groups_minus1
        b.ue(0);   // num_ref_idx_l0_default_active_minus1
        b.ue(0);   // num_ref_idx_l1_default_active_minus1
        b.u(1, 0); // weighted_pred_flag
        b.u(2, 0); // weighted_bipred_idc
        b.se(0);   // pic_init_qp_minus26
        b.se(0);   // pic_init_qs_minus26
        b.se(0);   // chroma_qp_index_offset
        b.u(1, 0); // deblocking_filter_control_present_flag
        b.u(1, 0); // constrained_intra_pred_flag
        b.u(1, 0); // redundant_pic_cnt_present_flag
        b.trailing();
        return nal(0x68, b.bytes());
    }

    /** An IDR picture of I_PCM macroblocks. */
    static byte[] idr(int idrPicId, long deviceId, long timeMs) {
        Bits b = new Bits();
        b.ue(0);                       // first_mb_in_slice
        b.ue(7);                       // slice_type: I (all slices)
        b.ue(0);                       // pic_parameter_set_id
        b.u(LOG2_MAX_FRAME_NUM, 0);    // frame_num
        b.ue(idrPicId & 0xffff);       // idr_pic_id
        b.u(1, 0);                     // no_output_of_prior_pics_flag
        b.u(1, 0);                     // long_term_reference_flag
        b.se(0);                       // slice_qp_delta
        int tint = (int) (deviceId * 37 % 100);
        int bar = (int) ((timeMs / 100) % WIDTH);
        for (int mby = 0; mby < MB_H; mby++) {
            for (int mbx = 0; mbx < MB_W; mbx++) {
                b.ue(25);              // mb_type I_PCM
                b.alignZero();         // pcm_alignment_zero_bit
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int py = mby * 16 + y, px = mbx * 16 + x;
                        int luma = 40 + py * 150 / HEIGHT;
                        if (py >= HEIGHT - 8 && px <= bar) {
                            luma = 235;
                        } else if (px >= WIDTH / 2 - 20 && px < WIDTH / 2 + 20 && py >= HEIGHT / 2 - 24) {
                            luma = 60; // the door
                        }
                        b.u(8, luma);
                    }
                }
                for (int c = 0; c < 2; c++) {
                    for (int i = 0; i < 64; i++) {
                        b.u(8, c == 0 ? 100 + tint : 156 - tint / 2);
                    }
                }
            }
        }
        b.trailing();
        return nal(0x65, b.bytes());
    }

    /** A P picture whose macroblocks are all skipped. */
    static byte[] pSkip(int frameNum) {
        Bits b = new Bits();
        b.ue(0);                       // first_mb_in_slice
        b.ue(5);                       // slice_type: P (all slices)
        b.ue(0);                       // pic_parameter_set_id
        b.u(LOG2_MAX_FRAME_NUM, frameNum & ((1 << LOG2_MAX_FRAME_NUM) - 1));
        b.u(1, 0);                     // num_ref_idx_active_override_flag
        b.u(1, 0);                     // ref_pic_list_modification_flag_l0
        b.u(1, 0);                     // adaptive_ref_pic_marking_mode_flag
        b.se(0);                       // slice_qp_delta
        b.ue(MB_W * MB_H);             // mb_skip_run
        b.trailing();
        return nal(0x41, b.bytes());
    }
}
