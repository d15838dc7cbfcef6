/*
 * Starts a shell script through processCall.myprocess and checks that the script's process is
 * alive, then that killChild ends it. The script records its own process id in a file, which is
 * how the test finds the child it started.
 */
package com.quanenor.netsim.simulation.metrics.window;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class processCallTest {

	@Test
	void myprocessStartsAChildAndKillChildEndsIt(@TempDir Path folder) throws Exception {
		// The library is loaded from the install folder when the class is first used.
		MetricsWindow.szApplicationPath = System.getProperty("java.io.tmpdir") + "bin";
		Path pidFile = folder.resolve("pid");
		Path program = folder.resolve("keeps_running.sh");
		// The script writes its own pid ($$), then exec swaps sleep into that same process, so the
		// recorded pid stays the long-running child.
		Files.writeString(program, "#!/bin/sh\necho $$ > '" + pidFile + "'\nexec sleep 600\n");
		program.toFile().setExecutable(true);

		processCall objProcess = new processCall();
		objProcess.myprocess(program.toString(), 1);
		// myprocess can return before the script writes its pid, so this waits up to 200 × 50 ms =
		// 10 s for a non-empty file.
		for (int i = 0; i < 200 && (!Files.exists(pidFile) || Files.size(pidFile) == 0); i++)
			Thread.sleep(50);
		long nPid = Long.parseLong(Files.readString(pidFile).trim());
		assertTrue(ProcessHandle.of(nPid).map(ProcessHandle::isAlive).orElse(false));

		objProcess.killChild();
		Optional<ProcessHandle> handle = ProcessHandle.of(nPid);
		// Passes whether the pid is gone entirely or still known but no longer alive.
		assertFalse(handle.isPresent() && handle.get().isAlive());
	}
}
